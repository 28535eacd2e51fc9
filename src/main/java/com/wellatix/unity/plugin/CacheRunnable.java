/*
 * Starts a second worker thread that runs CacheTaskRunnable with the same source and destination
 * paths, then yields the current thread and returns.
 */
package com.wellatix.unity.plugin;

class CacheRunnable implements Runnable {
	private final String src;
	private final String dest;

	CacheRunnable(String src, String dest) {
		this.src = src;
		this.dest = dest;
	}
	
	@Override
	public void run() {
		Thread thread = new Thread(new CacheTaskRunnable(this, this.src, this.dest));
		thread.start();

		try {
			Thread.yield();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Builds the cached image through PhotoSelectorActivity.PhotoCacheTask, then sets CacheCreated to
 * true whatever that call returns.
 */
package com.wellatix.unity.plugin;

class CacheTaskRunnable implements Runnable {
	final CacheRunnable outer;
	private final String src;
	private final String dest;

	CacheTaskRunnable(CacheRunnable outer, String src, String dest) {
		this.outer = outer;
		this.src = src;
		this.dest = dest;
	}
	
	@Override
	public void run() {
		PhotoSelectorActivity.PhotoCacheTask(this.src, this.dest);
		PhotoSelectorActivity.CacheCreated = true;
	}
}

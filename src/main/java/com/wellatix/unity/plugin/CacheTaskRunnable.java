package com.wellatix.unity.plugin;

class CacheTaskRunnable implements Runnable {
	final CacheRunnable outer;
	private final String src;
	private final String dest;

	CacheTaskRunnable(CacheRunnable o, String s, String s1) {
		outer = o;
		src = s;
		dest = s1;
	}
	
	@Override
	public void run() {
		// CacheCreated becomes true even when PhotoCacheTask returned false.
		PhotoSelectorActivity.PhotoCacheTask(this.src, this.dest);
		PhotoSelectorActivity.CacheCreated = true;
	}
}

package com.unity3d.ads.android;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: its entry starts the
 * campaigns on a thread of their own; no campaign is fetched.
 */
public class UnityAds {
	public static class WebData {
		public boolean initCampaigns() {
			return true;
		}
	}

	public static WebData webdata = new WebData();
	public static boolean campaignsReady = false;

	public static Thread init(Activity activity) {
		campaignsReady = false;
		Thread thread = new Thread(new InitCampaignsRunnable(activity));
		thread.start();
		return thread;
	}

	static void onCampaignsReady() {
		campaignsReady = true;
	}
}

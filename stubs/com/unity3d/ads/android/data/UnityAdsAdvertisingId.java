package com.unity3d.ads.android.data;

import android.app.Activity;

/** Stand-in for the Unity Ads SDK's advertising id: keeps the activity that it is started with. */
public class UnityAdsAdvertisingId {
	public static Activity activity;

	public static void init(Activity a) {
		activity = a;
	}
}

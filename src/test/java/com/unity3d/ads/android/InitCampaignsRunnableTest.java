/*
 * Swaps in WebData objects to check that campaigns start only once the advertising id holds the
 * passed activity, and that a failed initCampaigns leaves campaignsReady false.
 */
package com.unity3d.ads.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.unity3d.ads.android.data.UnityAdsAdvertisingId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitCampaignsRunnableTest {
	@Test
	public void campaignsStartAfterAdvertisingIdOnlyWhenInitialised() throws Exception {
		Activity activity = new Activity();
		UnityAds.webdata = new UnityAds.WebData() {
			@Override
			public boolean initCampaigns() {
				return UnityAdsAdvertisingId.activity == activity;
			}
		};
		// join waits for the campaign thread before the flag is read; init clears the flag, so the
		// second run starts from false.
		UnityAds.init(activity).join();
		assertTrue(UnityAds.campaignsReady);

		UnityAds.webdata = new UnityAds.WebData() {
			@Override
			public boolean initCampaigns() {
				return false;
			}
		};
		UnityAds.init(activity).join();
		assertFalse(UnityAds.campaignsReady);
	}
}

package com.unity3d.ads.android;

import android.app.Activity;

import com.unity3d.ads.android.data.UnityAdsAdvertisingId;

final class InitCampaignsRunnable
    implements Runnable
{

    InitCampaignsRunnable(Activity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        UnityAdsAdvertisingId.init(activity);
        // UnityAds.onCampaignsReady runs only when initCampaigns returns true, after the advertising id
        // init.
        if(UnityAds.webdata.initCampaigns())
        {
            UnityAds.onCampaignsReady();
        }
    }

    final Activity activity;
}

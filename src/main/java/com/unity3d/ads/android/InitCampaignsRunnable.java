package com.unity3d.ads.android;

import android.app.Activity;

import com.unity3d.ads.android.data.UnityAdsAdvertisingId;

final class InitCampaignsRunnable
    implements Runnable
{

    InitCampaignsRunnable(Activity activity1)
    {
        activity = activity1;
    }

    public final void run()
    {
        UnityAdsAdvertisingId.init(activity);
        // UnityAds.access$300 runs only when initCampaigns returns true, after the advertising id
        // init.
        if(UnityAds.webdata.initCampaigns())
        {
            UnityAds.access$300();
        }
    }

    final Activity activity;
}

/*
 * On the start screen the no-argument a() does nothing, and a(ad) sets adLoaded to true once
 * interstitialAd.a() returns true; nothing in this listener sets it back to false.
 */
package com.quanetia.fishing;

import com.google.ads.a_2;
import com.google.ads.AdListener;

/**
 * Sets adLoaded only for callbacks about the activity's own interstitialAd.
 */
final class StartAdListener implements AdListener
{
    final StartActivity activity;
    
    StartAdListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
    }

    @Override
    public final void a(a_2 ad)
    {
        if(ad == activity.interstitialAd)
        {
            if(activity.interstitialAd.a())
            {
                activity.adLoaded = true;
            }
        }
    }
}

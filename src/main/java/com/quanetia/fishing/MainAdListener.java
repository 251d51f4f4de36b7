/*
 * Calls b() on the activity's interstitial ad as soon as a(ad) reports that ad and
 * interstitialAd.a() returns true. Callbacks for any other ad are ignored.
 */
package com.quanetia.fishing;

import com.google.ads.a_2;
import com.google.ads.AdListener;

final class MainAdListener implements AdListener
{
    final MainActivity activity;
    
    MainAdListener(MainActivity activity)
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
                activity.interstitialAd.b();
            }
        }
    }

}

/*
 * Records in adLoaded that a(ad) reported the activity's interstitial ad and that
 * interstitialAd.a() returned true. If showOnLoad was set beforehand, it also calls b() on that ad
 * at once.
 */
package com.quanetia.fishing;

import com.google.ads.a_2;
import com.google.ads.AdListener;

final class AdStateListener implements AdListener
{
    final MainActivity activity;
    /**
     * Starts at 0 and is set to 1 only in a(a_2); nothing in this listener resets it.
     */
    public int adLoaded = 0;
    public boolean showOnLoad = false;
    
    private AdStateListener(MainActivity activity)
    {
        this.activity = activity;
    }

    AdStateListener(MainActivity activity, byte marker)
    {
        this(activity);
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
                // load it up
                adLoaded = 1;
                if(showOnLoad)
                {
                    activity.interstitialAd.b();
                }
            }
        }
    }
}

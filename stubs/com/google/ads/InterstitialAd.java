// Stand-in for the ad service's SDK (not served by any registry): an interstitial that loads at
// once, shows nothing and is dismissed as soon as it is shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements a_2 {
    private AdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.a(this);
    }

    /** Whether the ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad: the stand-in shows nothing and reports it dismissed. */
    public void b() {
        if (listener != null) listener.a();
    }
}

package com.quanetia.fishing;

import android.util.Log;

import com.google.ads.a_2;
import com.google.ads.AdListener;

final class ExitAdListener implements AdListener {
    
    final MainActivity activity;
    
    ExitAdListener(MainActivity mainAct){
        activity = mainAct;
    }
    
    @Override
    public final void a() {
        // Leaves the app through the activity.
        activity.exitApp();
    }
    
    @Override
    public final void a(a_2 ad) {
        // Sets preloadAdLoaded only for the activity's own preloadAd, and only when
        // preloadAd.a() returns true.
        if (ad == activity.preloadAd && activity.preloadAd.a()) {
            activity.preloadAdLoaded = true;
            Log.i("xml", "interstitialInExit okokok");
        }
    }
    
}

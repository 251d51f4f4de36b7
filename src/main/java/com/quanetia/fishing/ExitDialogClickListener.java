/*
 * Handles a click on the exit dialog: it dismisses and clears the activity's finishDialog and sets
 * gameState to 1. If adState reports the interstitial loaded, it shows the ad at once; otherwise
 * it sets showOnLoad so the ad is shown when loading finishes.
 */
package com.quanetia.fishing;

import android.view.View;

final class ExitDialogClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    private final AdStateListener adState;
    
    ExitDialogClickListener(MainActivity mainAct, AdStateListener adLis){
        activity = mainAct;
        this.adState = adLis;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finishDialog.dismiss();
        activity.finishDialog = null;
        activity.gameState = 1;
        
        if( 1 == this.adState.adLoaded ){
            this.adState.activity.interstitialAd.b();
        }else{
            this.adState.showOnLoad = true;
        }
    }
}

/*
 * Moves the player to the next level when the advance button is pressed. It clears both fish
 * weights, raises and saves the level, and puts the activity back into play with a fresh game
 * loop. It then refreshes the score labels against the new level's targets and requests another
 * interstitial ad.
 */
package com.quanetia.fishing;

import android.view.View;

import com.quanetia.fish.FishFactory;

final class AdvanceLevelListener implements View.OnClickListener
{

    final NextResultListener parent;
    
    AdvanceLevelListener(NextResultListener parent)
    {
        this.parent = parent;
    }

    
    @Override
    public final void onClick(View v)
    {
        GameApplication.instance.carpWeight = 0;
        GameApplication.instance.perchWeight = 0;
        GameApplication.instance.level++;

        // Saving here persists the zeroed weights and the new level before play resumes.
        GameApplication.instance.saveSettings();
        
        // return to gameplay state
        parent.activity.gameState = 1;
        parent.activity.isCasting = true;
        parent.activity.pauseDialog.dismiss();
        parent.activity.pauseDialog = null;
        
        // A new thread is needed because the previous loop was stopped, and a Thread can only be
        // started once.
        parent.activity.gameLoop = new GameLoopThread(parent.activity);
        parent.activity.gameLoop.startLoop();
        
        GameApplication.playReadySound();
        
        // reset the result flag
        parent.activity.resultShown = 0;
        
        parent.activity.carpText.setText("" + GameApplication.instance.carpWeight + "/" + 
            FishFactory.getRequiredCarpWeight(GameApplication.instance.level));
        parent.activity.perchText.setText("" + GameApplication.instance.perchWeight + "/" +
            FishFactory.getRequiredPerchWeight(GameApplication.instance.level));
        parent.activity.levelText.setText("" + GameApplication.instance.level);

        parent.activity.interstitialAd.setAdListener(parent.activity.interstitialListener);
        com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
        parent.activity.interstitialAd.loadAd(adRequest);
    }
}

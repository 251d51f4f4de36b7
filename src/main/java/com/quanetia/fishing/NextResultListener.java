package com.quanetia.fishing;

import android.view.View;

import com.quanetia.fish.FishFactory;

/**
 * Records the shown catch, refreshes the score texts and either offers the next level or resumes
 * play.
 */
final class NextResultListener implements View.OnClickListener
{
    final MainActivity activity;
    
    NextResultListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // dismiss the dialog
        activity.catchDialog.dismiss();
        activity.catchDialog = null;
    
        // remove the caught fish
        activity.fishView.setVisibility(View.GONE);
        // The fish is added before isUnlocked runs, so this catch counts toward finishing the
        // level.
        activity.caughtFish.add(activity.currentFish);
        
        // update the score
        if(activity.currentFish.type == 0)
            GameApplication.instance.carpWeight += activity.currentFish.level;
        else if(activity.currentFish.type == 1)
            GameApplication.instance.perchWeight += activity.currentFish.level;
        // Shows progress as "current/target", e.g. "12/20", each against the level's required
        // weight.
        activity.carpText.setText("" + GameApplication.instance.carpWeight + "/" + 
                FishFactory.getRequiredCarpWeight(GameApplication.instance.level));
        activity.perchText.setText("" + GameApplication.instance.perchWeight + "/" +
                FishFactory.getRequiredPerchWeight(GameApplication.instance.level));
        activity.levelText.setText("" + GameApplication.instance.level);
        
        // if the level is complete, display the advance dialog
        if(FishFactory.isUnlocked(GameApplication.instance.level, activity.caughtFish))
        {
            // The loop is stopped so no ticks run behind the advance dialog; the advance click
            // starts a new one.
            if(activity.gameLoop != null)
            {
                // stop the game loop thread
                activity.gameLoop.requestStop();
                activity.gameLoop = null;
            }
            
            // create the advance dialog
            View.OnClickListener advanceDlgClickListener = 
                new AdvanceLevelListener(this);
            activity.pauseDialog = new GameDialog(activity, 0, advanceDlgClickListener, null);
            // Not cancelable, so the dialog can only close through its button.
            activity.pauseDialog.setCancelable(false);
            activity.pauseDialog.show();
        } 
        else
        {
            // return normal gameplay
            activity.gameState = 1;

            
            // autosave the state
            GameApplication.instance.saveSettings();
            
            // reset the result flag
            activity.resultShown = 0;
        }
        activity.levelText.setText("" + GameApplication.instance.level);
    }

}

package com.quanetia.fishing;

import android.view.View;

/**
 * Closes the catch dialog and returns to play without recording the catch.
 */
final class DialogDismissListener implements View.OnClickListener
{
    final MainActivity activity;
    
    DialogDismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.fishView.setVisibility(View.GONE);
        
        // return to gameplay state
        activity.gameState = 1;
        
        // dismiss the dialog and null it
        activity.catchDialog.dismiss();
        activity.catchDialog = null;
        
        activity.levelText.setText("" + GameApplication.instance.level);

        // reset the result flag
        activity.resultShown = 0;
    }
}

package com.quanetia.fishing;

import android.view.View;

/**
 * Closes the result screen and resumes play with a fresh game loop.
 */
final class RestartListener implements View.OnClickListener
{
    final MainActivity activity;
    
    RestartListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // dismiss the dialog and null it
        if(activity.resultDialog != null)
            activity.resultDialog.dismiss();
        activity.resultDialog = null;
        
        // A new thread each time, since a Thread can be started only once.
        activity.gameLoop = new GameLoopThread(activity);
        activity.gameLoop.startLoop();

        // pull the LURE
        GameApplication.playReadySound();
        
        // hide the words
        activity.shakeTextImage.setVisibility(View.GONE);

        // return to gameplay state
        activity.gameState = 1;
    }
}

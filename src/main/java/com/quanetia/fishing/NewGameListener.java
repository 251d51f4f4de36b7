/*
 * Closes the pause dialog and resumes play with a new GameLoopThread and the ready sound; a new
 * thread is required because a stopped Thread cannot be started again.
 */
package com.quanetia.fishing;

import android.view.View;

final class NewGameListener implements View.OnClickListener
{
    final MainActivity activity;
    
    NewGameListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.pauseDialog.dismiss();
        activity.pauseDialog = null;
        
        activity.gameLoop = new GameLoopThread(activity);
        activity.gameLoop.startLoop();
        GameApplication.playReadySound();
    }
}

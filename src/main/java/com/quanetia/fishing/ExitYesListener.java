package com.quanetia.fishing;

import android.view.View;

/**
 * Stops the loop and leaves the game.
 */
final class ExitYesListener implements View.OnClickListener
{

    final ExitConfirmListener parent;
    
    ExitYesListener(ExitConfirmListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v)
    {
        // The catch also covers a game loop that is already null.
        try
        {
            // kill the game loop and let garbage collector get rid of him
            parent.activity.gameLoop.requestStop();
            parent.activity.gameLoop = null;
        }
        catch(Exception e){}
        
        // show the preloaded ad, or exit directly
        if(parent.activity.preloadAdLoaded)
            parent.activity.preloadAd.b();
        else
            parent.activity.exitApp();
    }
}

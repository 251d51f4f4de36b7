/*
 * Runs one game tick. It counts tick down through 2, 1, 0 and back to 2, then updates the activity
 * for its current gameState. In gameState 4 it vibrates at most once every 21 ticks, roughly once
 * a second, and skips the vibration while the player is reeling. It keeps the reel sound in step
 * with isReelingIn and passes the state to the rod view.
 */
package com.quanetia.fishing;

final class GameTickRunnable implements Runnable
{
    final GameLoopThread loop;
    
    GameTickRunnable(GameLoopThread loop)
    {
        this.loop = loop;
    }

    @Override
    public final void run()
    {
        if(loop.tick > 0)
            loop.tick--;
        else
        {
            loop.tick = 2;
        }
        MainActivity.updateGameState(loop.activity, loop.activity.gameState);
        if(loop.activity.gameState == 4)
        {
            if(loop.pause > 0)
                loop.pause--;
            else
            {
                // wait 1 second between vibrations
                loop.pause = 20;
                if(!loop.activity.isReelingIn)
                    GameApplication.instance.vibrate();
            }
        }
        if(loop.activity.isReelingIn)
            GameApplication.instance.playReelSound();
        else
            GameApplication.instance.stopReelSound();
        loop.activity.rodView.setState(loop.activity.gameState);
    }
}

package com.quanetia.fishing;

/**
 * Starts the fight off the UI thread.
 */
final class StartFightThread extends Thread
{

    final MainActivity activity;
    
    StartFightThread(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        try
        {
            // Set before startFight; if that throws, the error is swallowed and waitTicks stays 1.
            activity.waitTicks = 1;
            activity.caughtFishView.startFight(activity.currentFish);
        }
        catch(Exception e){}
    }
}

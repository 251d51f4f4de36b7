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
            // Set before setFish; if that throws, the error is swallowed and waitTicks stays 1.
            activity.waitTicks = 1;
            activity.fishView.setFish(activity.currentFish);
        }
        catch(Exception e){}
    }
}

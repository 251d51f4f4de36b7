/*
 * Runs GameApplication.initScreen for the activity on a separate thread once start() is called.
 */
package com.quanetia.fishing;

final class GameDataThread extends Thread
{
    final MainActivity activity;
    
    GameDataThread(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        GameApplication.initScreen(activity);
    }
}

/*
 * Background thread that posts a GameTickRunnable to the activity's handler about every 50 ms
 * until requestStop sets stopped, so each tick's work runs on that handler's thread. After leaving
 * the loop it stops the game sounds.
 */
package com.quanetia.fishing;

final class GameLoopThread extends Thread
{
    final MainActivity activity;
    
    boolean stopped = false;
    int tick = 0;
    int pause = 0;

    public GameLoopThread(MainActivity a)
    {
        this.activity = a;
    }

    public final void requestStop()
    {
        stopped = true;
    }
    
    public final void startLoop()
    {
        stopped = false;
        super.start();
    }

    @Override
    public final void run()
    {
        while(!stopped)
        {
            if(stopped) return;
            activity.handler.post(new GameTickRunnable(this));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        GameApplication.stopSounds();
    }
}

package com.quanetia.fishing;

/**
 * Ends the app's process once the activity has finished.
 */
final class ExitThread extends Thread
{
    final MainActivity activity;
    
    ExitThread(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

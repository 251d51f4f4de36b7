/*
 * Opens a type 2 exit dialog over the pause dialog and wires its buttons to ExitYesListener and
 * ExitNoListener. Those listeners reach the activity through this listener.
 */
package com.quanetia.fishing;

import android.view.View;

final class ExitConfirmListener implements View.OnClickListener
{
    final MainActivity activity;
    
    ExitConfirmListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        View.OnClickListener yesListener = new ExitYesListener(this);
        View.OnClickListener noListener = new ExitNoListener(this);
        
        // start the exit confirm down here
        activity.exitDialog = new GameDialog(activity, 2, 
                yesListener, noListener);
        // Not cancelable, so the only way out is one of the two buttons.
        activity.exitDialog.setCancelable(false);
        
        // display the MyDialog now
        activity.exitDialog.show();
        
        // hide the pause box
        activity.pauseDialog.hide();
    }
}

/*
 * Quits from a dialog button by dismissing the dialog, finishing the activity and then killing the
 * whole process.
 */
package com.quanetia.fishing;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener
{

    final StartActivity activity;
    
    QuitClickListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
}

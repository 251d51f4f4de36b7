/*
 * Key listener for a dialog that consumes every key event by returning true, so the back key
 * cannot close the dialog.
 */
package com.quanetia.fishing;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlocker implements DialogInterface.OnKeyListener
{

    final StartActivity activity;
    
    BackKeyBlocker(StartActivity activity)
    {
        this.activity = activity;
    }

    
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return true;
    }
}

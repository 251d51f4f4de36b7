/*
 * Closes the exit confirmation, clears the activity's exitDialog reference and shows the pause
 * dialog again, which ExitConfirmListener had hidden rather than dismissed.
 */
package com.quanetia.fishing;

import android.view.View;

final class ExitNoListener implements View.OnClickListener
{

    final ExitConfirmListener parent;
    
    ExitNoListener(ExitConfirmListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v)
    {
        parent.activity.exitDialog.dismiss();
        parent.activity.exitDialog = null;
        parent.activity.pauseDialog.show();
    }

}

/*
 * Handles the "no" button of the quit dialog by only dismissing the dialog, which leaves
 * StartActivity running.
 */
package com.quanetia.fishing;

import android.content.DialogInterface;

final class NoClickListener implements DialogInterface.OnClickListener {
    
    final StartActivity activity;
    
    NoClickListener(StartActivity instance) {
        this.activity = instance;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();      
    }
}

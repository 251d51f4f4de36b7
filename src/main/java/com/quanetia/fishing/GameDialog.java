/*
 * One dialog class builds four screens, chosen by type. Type 0 uses the next-level layout with
 * only a positive button, while 1, 2 and 3 share one layout and hide the button groups they do not
 * use. Callers pass the click listeners to the constructor, and onCreate attaches them to the
 * buttons of the chosen screen.
 */
package com.quanetia.fishing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kinglure.sportfishing.R;

public final class GameDialog extends Dialog
{
    /**
     * A value other than 0 to 3 leaves the dialog with no content view; for type 0 and type 3 the
     * negative listener is never used, so callers may pass null.
     */
    int type = 0;
    
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    
    public GameDialog(Context c, int type, View.OnClickListener pos, View.OnClickListener neg)
    {
        super(c, R.style.myDialogTheme);
        this.type = type;
        positiveListener = pos;
        negativeListener = neg;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Listeners are bound here rather than in the constructor because findViewById only finds
        // these views after setContentView has run.
        if(type == 0)
        {
            setContentView(R.layout.mydialog_next_dlg);
            findViewById(R.id.next_button).setOnClickListener(positiveListener);
        }
        else if(type == 1)
        {
            setContentView(R.layout.mydialog_dlg);
            findViewById(R.id.yes_no).setVisibility(View.GONE);
            findViewById(R.id.yu_pao_dialog).setVisibility(View.GONE);
            findViewById(R.id.resume_button).setOnClickListener(positiveListener);
            findViewById(R.id.exit_button).setOnClickListener(negativeListener);
        }
        else if(type == 2)
        {
            setContentView(R.layout.mydialog_dlg);
            findViewById(R.id.exit_resume).setVisibility(View.GONE);
            findViewById(R.id.yu_pao_dialog).setVisibility(View.GONE);
            findViewById(R.id.yes_button).setOnClickListener(positiveListener);
            findViewById(R.id.no_button).setOnClickListener(negativeListener);
        }
        else if(type == 3)
        {
            setContentView(R.layout.mydialog_dlg);
            findViewById(R.id.exit_resume).setVisibility(View.GONE);
            findViewById(R.id.yes_no).setVisibility(View.GONE);
            findViewById(R.id.yu_pao_button).setOnClickListener(positiveListener);
        }
    }
    
}

/*
 * Dialog that shows a score with save and no-save buttons; the constructor stores the score and
 * listeners, and onCreate applies them once the layout exists.
 */
package com.quanetia.fishing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kinglure.sportfishing.R;

public final class SaveGameDialog extends Dialog
{
    int score = 0;
    
    View.OnClickListener saveListener;
    View.OnClickListener noSaveListener;
    
    Button saveButton;
    Button noSaveButton;
    
    
    
    /**
     * Mind the argument order: the first listener goes to the no-save button and the second to the
     * save button.
     */
    public SaveGameDialog(Context c, int score, View.OnClickListener n, View.OnClickListener s)
    {
        super(c, R.style.myDialogTheme);
        this.noSaveListener = n;
        this.saveListener = s;
        this.score = score;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savemydialog_dlg);
        
        saveButton = (Button)findViewById(R.id.save_but); 
        noSaveButton = (Button)findViewById(R.id.nosave_but);
        
        noSaveButton.setOnClickListener(noSaveListener);
        saveButton.setOnClickListener(saveListener);
        
        TextView scoreview = (TextView)findViewById(R.id.yu_zhong);
        // Concatenating with an empty string turns the int into text, so setText does not treat
        // the number as a resource id.
        scoreview.setText(score+"");
    }
}

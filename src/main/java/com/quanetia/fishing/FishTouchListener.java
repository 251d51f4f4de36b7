/*
 * Drives reeling from touches on the reel view. Pressing shows the highlight image, starts the
 * reel sound, sets isReelingIn, resets biteCounter and shows the tension image. Moving keeps
 * reeling on, and lifting hides the highlight and stops reeling. Events from any other view are
 * ignored but still consumed.
 */
package com.quanetia.fishing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kinglure.sportfishing.R;

final class FishTouchListener implements View.OnTouchListener
{

    final MainActivity activity;
    
    FishTouchListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent e)
    {
        if(v.getId() == R.id.yu_lun)
        {
            if(e.getAction() == MotionEvent.ACTION_UP)
            {
                ((ImageView) activity.findViewById(R.id.yu_lun_bak)).setVisibility(View.INVISIBLE);
                GameApplication.instance.stopReelSound();
                activity.isReelingIn = false;
            }
            else if(e.getAction() == MotionEvent.ACTION_DOWN)
            {
                ((ImageView) activity.findViewById(R.id.yu_lun_bak)).setVisibility(View.VISIBLE);
                GameApplication.instance.playReelSound();
                activity.isReelingIn = true;
                activity.biteCounter = 0;
                activity.tensionImage.setVisibility(View.VISIBLE);
            }
            else if(e.getAction() == MotionEvent.ACTION_MOVE)
            {
                GameApplication.instance.playReelSound();
                activity.isReelingIn = true;
            }
        }
        // Returning true for every event keeps the ACTION_MOVE and ACTION_UP events of the same
        // gesture coming to this listener.
        return true;
    }
}

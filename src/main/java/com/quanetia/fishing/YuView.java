/*
 * Draws one fish at (x, y), cycling three frames. resetPosition puts it at the horizontal centre
 * and the screen height, and advance moves it up 60 px per call until y is 200 or less, stepping
 * the frame and invalidating. setFish swaps the frames for a fish's drawable ids. Default perch
 * frames are loaded only by the attribute constructors.
 */
package com.quanetia.fishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quanetia.fish.Fish;
import com.kinglure.sportfishing.R;

public class YuView extends View {
 
    Bitmap frameOne;
    Bitmap frameTwo;
    Bitmap frameThree;
    int frameIndex = 0;
 
    Paint paint = new Paint();
    
    public int x = 0;
    public int y = 0;
    
    Context context;
 
    public YuView(Context context) {
        super(context);
        this.context = context;
    }
    
    public YuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
        loadFrames();
    }
    
    public YuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
 
        this.context = context;
        loadFrames();
    }
    
    private void loadFrames() {
        frameOne = GameUtils.loadDrawable(R.drawable.da_zui_lu_yu1, this.context);
        frameTwo = GameUtils.loadDrawable(R.drawable.da_zui_lu_yu2, this.context);
        frameThree = GameUtils.loadDrawable(R.drawable.da_zui_lu_yu3, this.context);
    }
    
    /**
     * Puts the fish's top-left corner at the horizontal screen centre and at the bottom edge of
     * the screen.
     */
    public final void resetPosition() {
    	x = GameApplication.screenWidth/2;
    	y = GameApplication.screenHeight;
    }
    
    public final void setFish(Fish fish) {
    	int []fishIds = fish.drawableIds;
    	// When drawableIds is null, as for a Fish from the no-argument constructor, the current
    	// frames are kept.
    	if( fishIds != null)
    	{
    		frameOne = GameUtils.loadDrawable(fishIds[0], this.context);
            frameTwo = GameUtils.loadDrawable(fishIds[1], this.context);
            frameThree = GameUtils.loadDrawable(fishIds[2], this.context);
    	}
    }
    
    public final int  advance() {
    	// Starting from a screen height of 1920, y goes 1860, 1800 and so on down to 180, then
    	// stays there; the returned y lets the caller see where the fish has stopped.
    	if( y > 200 )
    	{
    		y = y - 60;
    	}
 
        invalidate();
        // frameIndex cycles 0, 1, 2, and onDraw's final branch draws frameThree for 2.
        frameIndex++;
        if (frameIndex > 2) {
            frameIndex = 0;
        }      
        return y;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
 
        if (frameIndex == 0) {
            canvas.drawBitmap(frameOne, x, y, paint);
        } else if (frameIndex == 1){
            canvas.drawBitmap(frameTwo, x, y, paint);
        } else {
            canvas.drawBitmap(frameThree, x, y, paint);
        }
        
    }

}

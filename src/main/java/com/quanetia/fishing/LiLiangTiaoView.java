/*
 * Draws the cast power bar: fifteen white slots with coloured filled cells over them, sized from a
 * fifth of the screen width. Another class sets power and then calls invalidate to redraw.
 */
package com.quanetia.fishing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 力量条
 */
public class LiLiangTiaoView extends View {
 
    Paint whitePaint = new Paint();
    Paint redPaint = new Paint(); 
    long power = 0;
 
    public LiLiangTiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
 
        initPaints();
    }
    
    public LiLiangTiaoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
 
        initPaints();
    }
    
    private void initPaints() {
        whitePaint.setColor(Color.WHITE);
        redPaint.setARGB(255, 0xFF, 0, 0);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        
        // The cell width is screenWidth/5/15: a 1080 px screen gives 216, then 14. Below 75 px the
        // width is 0 and becomes 2.
        int iHeight = GameApplication.screenWidth / 5;
        int magnifier = iHeight / 15;
        
        if( magnifier <= 0){
        	magnifier = 2;
        }
        
        int width = magnifier;
        int cur_top = 0;
        int cur_left = 0;
    	Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        for( int i = 0; i < 15; i++){
        	// Each cell starts width+4 px after the previous one, so the first cell sits at
        	// width+4, not at 0; the sixteen steps in onMeasure make room for this offset.
        	cur_left = cur_left + width + 4;
        	canvas.drawRect(cur_left, cur_top, cur_left + width, cur_top + width * 3, whitePaint);
        }
        
        cur_top = 0;
        cur_left = 0;
        Paint redPaint = new Paint();
        //在数值0-255间将动态变化
        int iR = (int)(power * 3);
        if(iR > 255) iR = 255;
        redPaint.setARGB(255, iR, 255 - iR, 0x00);
        redPaint.setTextSize(35);
        redPaint.setStyle(Paint.Style.FILL);
        // The number of filled cells is power/6.6 truncated, so power 66 fills 10 cells.
        int iLen = (int)(power / 6.6); 
        for( int i = 0; i < iLen; i++){
        	cur_left = cur_left + width + 4;
        	canvas.drawRect(cur_left, cur_top, cur_left + width, cur_top + width * 3, redPaint);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int iHeight = GameApplication.screenWidth / 5;
    	int width = iHeight / 15;  
    	// The width holds sixteen steps of width+4 and the height three cell widths; for example,
    	// 1080 px gives 288 by 42.
    	setMeasuredDimension((width+4)*16, 3*width); // onMeasure 和 onLayout 完成后，view尺寸才有效
    }

}

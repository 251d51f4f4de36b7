/*
 * Draws the fishing rod according to a numbered state. State 1 shows a still rod. States 2 and 3
 * show a cast animation, then the rod with water and bobber frames. State 4 shows a line from the
 * rod to a bobber that drifts across the screen. setState is the only way to change state, and
 * each call also moves the line end and sway bounds before invalidating, so callers drive the
 * motion by calling it repeatedly. onDraw recomputes centerX and baseY, which setState(3) reads,
 * so at least one draw must happen before entering state 3.
 */
package com.quanetia.fishing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kinglure.sportfishing.R;

public class YuGanView extends View {
    
	/**
	 * Set in onDraw from the screen size and rod width, and read by setState when entering state
	 * 3.
	 */
	int centerX;
	int baseY;
	
	Bitmap rodCast;
    Bitmap hook;
    
    /**
     * Bobber position in state 4: set by each state-3 call, then moved 6 px horizontally on each
     * state-4 call.
     */
    float lineEndX;
    float lineEndY;
    /**
     * Horizontal bounds around the screen centre between which lineEndX swings; each bound is
     * redrawn at random once it is reached.
     */
    int swayMin;
    int swayMax;
    private int state = 0;
    Paint paint = new Paint();
    
    Bitmap rodIdle; // 静止
    Bitmap castFrame1;
    Bitmap castFrame2;
    Bitmap castFrame3;
    Bitmap castFrame4;
    /**
     * Cast progress: states below 3 reset it to 0 and each setState(3) adds 2. onDraw shows one of
     * four cast frames for each ten counts.
     */
    int splashFrame = 0;
    
    Bitmap[] waterFrames = new Bitmap[4];
    /**
     * waterTick counts draws, and waterIndex picks the water and bobber frame, wrapping over four.
     */
    int waterTick = 0;
    int waterIndex = 0;
    
    Bitmap[] bobberFrames = new Bitmap[4];

 
    Paint linePaint = new Paint();
    
    /**
     * Vertical step added to lineEndY on each state-4 call; it starts at -1, so the bobber first
     * moves up.
     */
    int swayStep = -1; // 每次纵向晃动的位移
    boolean swayRight = true;
 
    /**
     * Loads no bitmaps; only the attribute constructors call loadBitmaps.
     */
    public YuGanView(Context context) {
        super(context);
    }
    
    public YuGanView(Context context, AttributeSet attrs) {
        super(context, attrs);
 
        loadBitmaps();
    }
    
    public YuGanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
 
        loadBitmaps();
    }
    
    private void loadBitmaps() {
    	// rodIdle and castFrame1 are loaded from the same drawable.
    	rodIdle = GameUtils.loadDrawable(R.drawable.pao_gan_1, GameApplication.instance);
        castFrame1 = GameUtils.loadDrawable(R.drawable.pao_gan_1, GameApplication.instance);
    	castFrame2 = GameUtils.loadDrawable(R.drawable.pao_gan_2, GameApplication.instance);
    	castFrame3 = GameUtils.loadDrawable(R.drawable.pao_gan_3, GameApplication.instance);
    	castFrame4 = GameUtils.loadDrawable(R.drawable.pao_gan_4, GameApplication.instance);
    	
    	waterFrames[0] = GameUtils.loadDrawable(R.drawable.shui1, GameApplication.instance);
    	waterFrames[1] = GameUtils.loadDrawable(R.drawable.shui2, GameApplication.instance);
    	waterFrames[2] = GameUtils.loadDrawable(R.drawable.shui3, GameApplication.instance);
    	waterFrames[3] = GameUtils.loadDrawable(R.drawable.shui4, GameApplication.instance);
    	
    	bobberFrames[0] = GameUtils.loadDrawable(R.drawable.p1, GameApplication.instance);
    	bobberFrames[1] = GameUtils.loadDrawable(R.drawable.p2, GameApplication.instance);
    	bobberFrames[2] = GameUtils.loadDrawable(R.drawable.p3, GameApplication.instance);
    	bobberFrames[3] = GameUtils.loadDrawable(R.drawable.p4, GameApplication.instance);
    	
    	rodCast = GameUtils.loadDrawable(R.drawable.yu_gan_1, GameApplication.instance);
    	hook = GameUtils.loadDrawable(R.drawable.yu_gan_yaogou, GameApplication.instance);
        
    	linePaint.setColor(0xff54504d);
    	linePaint.setStrokeWidth(2);
    }

    public final void setState(int state){
        this.state = state;
        
        // Any state below 3, including the still rod, restarts the cast animation from 0.
        if(this.state < 3){
        	splashFrame = 0;
        }else if( this.state == 3 ){
        	// At 2 per call, splashFrame passes 40 after 20 calls in state 3; after that, onDraw
        	// shows the resting rod with water instead of cast frames.
        	splashFrame += 2;
        	
        	// Every state-3 call restarts the line end 80 px left of centerX and a fifth of the
        	// screen height below baseY, and redraws the bounds and direction, so only the last
        	// state-3 call decides where the bobber starts.
        	lineEndX = centerX-80;
            lineEndY = GameApplication.screenHeight/5 + baseY;
            
            // Each bound lies 50 to 180 px from the screen centre.
            swayMin = GameApplication.screenWidth/2 - GameUtils.randomInRange(50, 180);
            swayMax = GameApplication.screenWidth/2 + GameUtils.randomInRange(50, 180);
            
            if(GameUtils.randomInRange(1, 2) == 1){
            	swayRight = true;
            }else{
            	swayRight = false;
            }
            
        }else if(this.state == 4){           
            
            // When swayRight is true, the bobber moves 6 px left toward swayMin, otherwise 6 px
            // right toward swayMax. On reaching a bound it turns around and draws a new bound on
            // the opposite side.
            if(swayRight){
                if(lineEndX > swayMin) lineEndX -= 6;
                else{
                	swayRight = false;
                	swayMax = GameApplication.screenWidth/2 + GameUtils.randomInRange(50, 180);
                }
            }else{
            	if(lineEndX < swayMax) lineEndX += 6;
                else{
                	swayRight = true;
                	swayMin = GameApplication.screenWidth/2 - GameUtils.randomInRange(50, 180);
                }
            }
            
            lineEndY += swayStep;
            // Keeps lineEndY between half and two thirds of the screen height by redrawing the
            // step whenever it leaves that band.
            if(lineEndY > GameApplication.screenHeight - GameApplication.screenHeight/3){
            	// Integer division makes the step magnitude 1 only for a draw of 10, which is
            	// about one call in eighteen, and 0 for draws 1 to 9. Each call outside the band
            	// redraws the step, so the bobber waits there until a draw of 10 moves it back.
            	swayStep = 0 - GameUtils.randomInRange(1, 10)/10;
            }else if(lineEndY < GameApplication.screenHeight/2){
            	swayStep = 0 + GameUtils.randomInRange(1, 10)/10;
            }
        }
        
        invalidate();  
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Recomputed on every draw: centerX is a fifth of the idle rod width left of the screen
        // centre.
        centerX = GameApplication.screenWidth/2 - rodIdle.getWidth()/5;
        baseY = GameApplication.screenHeight/3;
        
        if(state == 1){
            canvas.drawBitmap(rodIdle, centerX-rodIdle.getWidth()/2, baseY, paint);
        }else if(state == 2 || state == 3){
        	// splashFrame from 1 to 40 shows the cast frames shifted 40 px right and 10 px down; 0
        	// or anything above 40 shows the resting rod with water.
        	if(splashFrame > 0 && splashFrame <= 40){
        	
        		baseY = baseY + 10;
        		centerX = centerX + 40;
        		
                if(splashFrame <= 10){
                	canvas.drawBitmap(castFrame1, centerX-castFrame1.getWidth()/2, baseY, paint);
                }else if(splashFrame <= 20){
                	canvas.drawBitmap(castFrame2, centerX-castFrame2.getWidth()/2, baseY, paint);
				}else if(splashFrame <= 30){
				    canvas.drawBitmap(castFrame3, centerX-castFrame3.getWidth()/2, baseY, paint);
	        	}else if(splashFrame <= 40){
	        		canvas.drawBitmap(castFrame4, centerX-castFrame4.getWidth()/2, baseY, paint);
				}else splashFrame = 0;
            }else{
            	baseY = baseY + 10;
            	canvas.drawBitmap(rodCast, centerX-rodCast.getWidth()/2, baseY, paint);
            	
            	float wx = centerX + rodCast.getWidth()/2 - 15;
                // Integer division runs first, so a 250 px rod gives 250/100*26 = 2*26 = 52, not
                // 65.
                float wy = baseY + rodCast.getHeight()/100*26;
                
                // The water frame is centred on (wx, wy) and pushed down by one bobber height, so
                // it sits below the bobber drawn next.
                canvas.drawBitmap(waterFrames[waterIndex], 
            			wx-waterFrames[waterIndex].getWidth()/2,
            			wy-waterFrames[waterIndex].getHeight()/2 + bobberFrames[waterIndex].getHeight(), paint);
                canvas.drawBitmap(bobberFrames[waterIndex], wx, wy, paint);
                
            	waterTick++;
            	// Here frames advance every seventh draw, and every third draw in state 4.
            	if(waterTick >= 7){
            		waterTick = 0;
            		waterIndex++;
            		if(waterIndex >= waterFrames.length) waterIndex = 0;
            	}
            }
        }else if(state == 4){
        	// In state 4 the line starts at the screen centre, at the baseY set at the top of
        	// onDraw, without the 10 px shift used in states 2 and 3.
        	centerX = GameApplication.screenWidth/2;
        	
        	canvas.drawLine(centerX, baseY, lineEndX, lineEndY, linePaint);
        	
        	int hx = centerX-hook.getWidth() + 10;
        	// The hook is drawn 26 px above baseY, so its bitmap overlaps where the line begins.
        	int hy = baseY-26;
        	canvas.drawBitmap(hook, hx, hy, paint);
        	
        	float wx = lineEndX - waterFrames[waterIndex].getWidth()/2;
            float wy = lineEndY - waterFrames[waterIndex].getHeight()/2;

            canvas.drawBitmap(waterFrames[waterIndex], wx, wy, paint);
            canvas.drawBitmap(bobberFrames[waterIndex], lineEndX-20, lineEndY-40, paint);
        	
        	waterTick++;
        	if(waterTick >= 3){
        		waterTick = 0;
        		waterIndex++;
        		if(waterIndex >= waterFrames.length) waterIndex = 0;
        	}
        }
        
    }
}

/*
 * Holds one fish's type, name, level and three animation frames. The constructor picks three
 * drawable ids from the type id, and scaleBitmap resizes a frame by one ratio on both axes.
 */
package com.quanetia.fish;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.kinglure.sportfishing.R;

public final class Fish {
    /** 鱼类型id */
    public int type;
    /** 鱼的名称 */
    public String name;
    
    /** 等级 */
    public int level;
    
    public int[] drawableIds = null;
    
    /** 三张连续的鱼图。*/
    public Bitmap[] bitmaps = null;   
    
    public Fish(){
    }
    
    public Fish(int id, String n, int l){
        type = id;
        name = n;
        level = l;
        
        // For ids other than 0 and 1 the switch sets nothing, so drawableIds stays three zeros.
        int[] dids = new int[3];
        switch(id){
        case 0:
        	dids[0] = R.drawable.li_yu_1; dids[1] = R.drawable.li_yu_2; dids[2] = R.drawable.li_yu_3; 
            break;
        case 1:
        	dids[0] = R.drawable.da_zui_lu_yu1; dids[1] = R.drawable.da_zui_lu_yu2; dids[2] = R.drawable.da_zui_lu_yu3; 
            break;
        }
        drawableIds = dids;
    }

    
    
    /** 缩放图片*/
    public static Bitmap scaleBitmap(Bitmap bm, float ratio){
        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio); 
        int height = bm.getHeight();
        // The matrix applies the ratio to both axes: with ratio 0.6, a 200x100 frame becomes about
        // 120x60.
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), height, matrix, true);
        return bm;
    }
    
}

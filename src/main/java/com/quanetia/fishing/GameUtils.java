/*
 * Static helpers for a random integer, for int values in the private "FishingTow" preference file,
 * and for loading a drawable resource as a Bitmap.
 */
package com.quanetia.fishing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

public final class GameUtils {
 
    /**
     * to generate a int between min and max
     * @return a int between min and max, at least 1
     */
    public static int randomInRange(int min, int max){
        // Uses the same rounding as FishFactory.randomInRange: for (1, 2), draws below 0.5 give 1
        // and the rest give 2. Results at or below 0 become 1.
        long tt = Math.round(Math.random() * (max - min)) + min;
        if( tt <= 0 ) return 1;
        return (int)tt;
    }
    
    
     
    /** 存放SharedPreferences文件名的name。 */
    private static String prefsName = "FishingTow";
    
    /** 取得保存过的 int 参数值。 */
    public static int getPrefInt(String preName, Context ctx){
        // A null context yields 0, the same value as a key that was never saved.
        if(ctx == null) return 0;
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt(preName, 0);
    }
    
    /** 保存某个 int 参数值。 */
    public static void putPrefInt(String preName, int count, Context ctx){
        if(ctx == null) return;
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(preName, count);
        // commit writes synchronously and blocks the caller until the value is stored.
        editor.commit();
    }

    /** 加载 drawable 图片文件。 */
    public static Bitmap loadDrawable(int resId, Context ctx){
        Bitmap bitmap = null;
        try{
            // Returns null if the drawable is not a BitmapDrawable or cannot be loaded; the
            // exception is only logged.
            bitmap = ((BitmapDrawable)ctx.getResources().getDrawable(resId)).getBitmap();
        }catch(Exception e){
            Log.i("xml", e.toString());
        }
        return bitmap;
    }
    
}

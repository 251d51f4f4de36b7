/*
 * Publishes the application through the static instance and caches screen size and density. It
 * owns the vibrator and the sound players, and keeps the player level and the carp and perch
 * weights in GameUtils preferences. onCreate prepares the reel and ready sounds and loads the
 * three saved values, and saveSettings writes the same keys back. The static sound helpers use
 * instance and the static players, so they rely on onCreate having run.
 */
package com.quanetia.fishing;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;

import com.kinglure.sportfishing.R;

public class GameApplication extends Application {
    public static GameApplication instance = null;
    
    /** 屏幕宽度，单位px */
    public static int screenWidth = -1;
    /** 屏幕高度，单位px */
    public static int screenHeight = -1;
    public static float density = 0.0f;
    public static int densityDpi = 0; //屏幕密度
    
    public static void initScreen(Activity act) {
        // Measures only once: while both values are positive, later calls keep the first
        // measurement.
        if (screenWidth <= 0 || screenHeight <= 0) {
            Display display = act.getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            
            DisplayMetrics metrics = new DisplayMetrics();  
            act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
            densityDpi = metrics.densityDpi;
        }
    }
    
    private Vibrator vibrator;
    public long[] vibrationPattern = new long[100]; 
    
    public int scoreBonus = 0;
    public int spareCounter;
    
    public int level = 1; //玩家的当前等级
    public int carpWeight = 0; //鲤鱼的重量
    public int perchWeight = 0; //鲈鱼的重量
    
    private static SoundPlayer reelSoundPlayer = null;
    private static SoundPlayer soundPlayer1 = null;
    private static SoundPlayer soundPlayer2 = null;
    private static SoundPlayer soundPlayer3 = null;
    private static SoundPlayer readySoundPlayer = null;
    /**
     * readySoundPlayer is created in onCreate, so this must not run before that.
     */
    public static void playReadySound(){
    	readySoundPlayer.play();
    }
    /**
     * Called on every tick of state 0: hands the cast power to the power bar and redraws it.
     */
    public static void onCastTick(MainActivity activity){
        LiLiangTiaoView powerBar = (LiLiangTiaoView)activity.findViewById(R.id.li_liang_tiao);
        powerBar.power = activity.castPower;
        powerBar.invalidate();
    }
    public static void stopSounds(){
    	// Pauses only the three numbered players and readySoundPlayer; reelSoundPlayer is left to
    	// stopReelSound. Any exception from pause is swallowed.
    	try{
	    	if(soundPlayer1!=null)
	    		soundPlayer1.pause();
	    	if(soundPlayer2!=null)
	    		soundPlayer2.pause();
	    	if(soundPlayer3!=null)
	    		soundPlayer3.pause();
	    	if(readySoundPlayer!=null)
	    		readySoundPlayer.pause();
    	}catch(Exception e){}
    }
    public static void playReelSound(){
        // When reelSoundPlayer is null, this call only creates it from yu_lun.mp3 with the
        // one-argument constructor and plays nothing; later calls play it. onCreate normally
        // creates it first.
        if(reelSoundPlayer == null){
            try{
                AssetFileDescriptor afd = instance.getAssets().openFd("yu_lun.mp3");
                reelSoundPlayer = new SoundPlayer(afd);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
        	reelSoundPlayer.play();
        }
    }
    public static void stopReelSound(){
        if( reelSoundPlayer != null && reelSoundPlayer.playing ) reelSoundPlayer.pause();
    }
    
    public GameApplication(){
        super();
    }
    
    @Override
    public void onCreate(){
        super.onCreate();
        instance = this;
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        if(reelSoundPlayer == null){
            try{
                AssetFileDescriptor afd = instance.getAssets().openFd("yu_lun.mp3");
                reelSoundPlayer = new SoundPlayer(afd, (byte) 0);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(readySoundPlayer== null){
        	AssetFileDescriptor afd = null;
            try{
            	afd = instance.getAssets().openFd("xsm4.mp3");
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when openFd failed, in which case afd is still null when passed to
            // SoundPlayer.
            readySoundPlayer = new SoundPlayer(afd, (byte) 0);
        }

        level = GameUtils.getPrefInt("level", this);
        // getPrefInt returns 0 for a key never saved, so a first launch starts at level 1.
        if(level == 0) level = 1;   
        // The weights default to 0 when never saved, which passes every level whose thresholds are
        // 0 or -1.
        carpWeight = GameUtils.getPrefInt("iZhongLiangLiy", this);
        perchWeight = GameUtils.getPrefInt("iZhongLiangLuy", this);
    }    
    
    @Override
    public void onTerminate(){
        saveSettings();
        vibrator.cancel();
    }
    
    public final void vibrate(){
        // The pattern waits 100 ms, then gives three 400 ms vibrations separated by 100 ms pauses;
        // repeat index -1 plays it once.
        long[] pattern = {100, 400, 100, 400, 100, 400}; 
        vibrator.vibrate(pattern, -1); 
    }
    
    public final void cancelVibration(){
        vibrator.cancel();
    }

    /**
     * The keys must match the ones read in onCreate, or saved progress is not found on the next
     * launch.
     */
    public final void saveSettings(){
    	 GameUtils.putPrefInt("level", level, this);
         GameUtils.putPrefInt("iZhongLiangLiy", carpWeight, this);
         GameUtils.putPrefInt("iZhongLiangLuy", perchWeight, this);
    }

}

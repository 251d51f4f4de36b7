/*
 * Start screen, shown full screen with no title. It begins loading an interstitial ad when created
 * and opens MainActivity from OnGoGame. On the back key or OnExit it shows a quit dialog, and also
 * shows the ad if adLoaded is true. The ad's listener is a StartAdListener built with this
 * activity, and MobclickAgent is told of each resume and pause.
 */
package com.quanetia.fishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.kinglure.sportfishing.R;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends Activity {
    
    InterstitialAd interstitialAd;
    boolean adLoaded = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        // requestWindowFeature must come before setContentView, which is why the flags are set
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // set an xml view
        setContentView(R.layout.start_main);
        
        // Uses the same ad unit id as MainActivity.
        interstitialAd = new InterstitialAd(this, MainActivity.interstitialAdUnitId);
        interstitialAd.setAdListener(adListener);
        AdRequest adRequest = new AdRequest();
        // Loading starts here, and adLoaded stays false until something sets it, so an early quit
        // shows only the dialog.
        interstitialAd.loadAd(adRequest);
        
    }
    
    /**
     * Doing nothing here, while onKeyDown consumes the back key, means back never finishes this
     * activity directly.
     */
    @Override
    public void onBackPressed(){
        // do nothing
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            showExitDialog();
            // interstitialAd.b() is called only after adLoaded is true.
            if( adLoaded ) interstitialAd.b();
            return true; // consume the back key
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void showExitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Whether to Quit?").setTitle("fishing game");
        // BackKeyBlocker receives key events while the dialog is open, and QuitClickListener
        // handles "yes".
        builder.setOnKeyListener(new BackKeyBlocker(this));
        builder.setPositiveButton("yes", new QuitClickListener(this));
        builder.setNegativeButton("no", new NoClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();        
    }
       
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause; keep the two calls matched.
        MobclickAgent.onResume(this);
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        
    }
    
    /**
     * Starts MainActivity without finishing this one, so this screen stays on the back stack
     * beneath the game.
     */
    public void OnGoGame(View v){
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
    }
    
    public void OnExit(View v){
        showExitDialog();
        
        if( adLoaded ) interstitialAd.b();
    }
    
    
    AdListener adListener = new StartAdListener(this);
}

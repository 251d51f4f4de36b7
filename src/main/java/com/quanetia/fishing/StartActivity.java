package com.quanetia.fishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.c_2;
import com.kinglure.sportfishing.R;
import com.umeng.a.a_2;

public class StartActivity extends Activity {
    
    com.google.ads.i adView;
    boolean adLoaded = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // set an xml view
        setContentView(R.layout.start_main);
        
        // adListener is a field initializer, so it is already assigned when onCreate runs.
        adView = new com.google.ads.i(this, MainActivity.interstitialAdUnitId);
        adView.a(adListener);
        com.google.ads.d adRequest = new com.google.ads.d();
        adView.a(adRequest);
        
    }
    
    /**
     * Back is handled and consumed in onKeyDown, so nothing is done here.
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
            // adView.b() is called only after adLoaded is true.
            if( adLoaded ) adView.b();
            return true; // consume the back key
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void showExitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Whether to Quit?").setTitle("fishing game");
        builder.setOnKeyListener(new BackKeyBlocker(this));
        builder.setPositiveButton("yes", new QuitClickListener(this));
        builder.setNegativeButton("no", new NoClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();        
    }
       
    @Override
    public void onResume() {
        super.onResume();
        // Paired with a_2.a in onPause; keep the two calls matched.
        a_2.b(this);
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        a_2.a(this);
        
    }
    
    /**
     * Public with one View argument, the signature that android:onClick in a layout looks up.
     */
    public void OnGoGame(View v){
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
    }
    
    public void OnExit(View v){
        showExitDialog();
        
        if( adLoaded ) adView.b();
    }
    
    
    c_2 adListener = new StartAdListener(this);
}

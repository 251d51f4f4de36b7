/*
 * Runs a single-screen fishing game as an Android activity, with progress held as a small integer
 * state machine in gameState. State 0 builds cast power, 1 resets the rig and waits for a tap on
 * the cast image, 2 picks a fish and a bite delay, 3 counts that delay down, 4 handles the bite
 * window and the reeling fight, 5 animates the landed fish and 6 shows the catch dialog. The
 * static updateGameState advances one tick for whatever state it is given and changes the
 * activity's fields and views directly, so every view must be bound in onCreate before a tick can
 * run. Lifecycle methods start and stop a GameLoopThread and forward pause and resume to the
 * analytics agent. They also manage a banner ad and two interstitial ads, whose listeners are
 * swapped depending on which dialog is about to appear.
 */
package com.quanetia.fishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetia.fish.Fish;
import com.quanetia.fish.FishFactory;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.kinglure.sportfishing.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Game state lives in package-visible fields. The listener, thread and dialog objects created
 * below are all constructed with this activity, which gives them access to those fields.
 */
public class MainActivity extends Activity {
	
	/**
	 * Ad unit identifiers passed to the banner AdView and to both InterstitialAd instances; both
	 * interstitials load from the same unit.
	 */
	public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
	public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
	
	Handler handler = new Handler();
	
	/**
	 * Current game loop. It is null after onpause or a missed bite has stopped it, which is how
	 * onStart knows to start a new one.
	 */
	GameLoopThread gameLoop;
	
	ImageView castImage;
	YuGanView rodView;
	ImageView reelImage;
	
	TextView carpText;
	TextView perchText;
	ImageView tensionImage;
	YuView fishView;
	
	TextView lineOutText;
	TextView levelText;

	/**
	 * Read on each fight tick to choose between raising tension and taking line in, or lowering
	 * tension and giving line out.
	 */
	boolean isReelingIn = false;
	/**
	 * Positive while the bite window is open. State 3 sets it to 1 on every tick, and state 4
	 * counts it upward; the fight section runs only once it is zero or below.
	 */
	int biteCounter = 1;
	/**
	 * Fight tension, reset to 0 in state 1. The fight ends when it reaches 40 or falls to 0, and
	 * setTensionFrame displays it at half resolution.
	 */
	int tension;
	/**
	 * Line still to reel in, redrawn truncated to an int. The fish is landed when this reaches 0,
	 * and state 1 draws a fresh random value.
	 */
	float lineOut = FishFactory.randomWaitTime();
	int gameState = 0;
	AlertDialog.Builder dialogBuilder = null;
	ArrayList<Fish> caughtFish = new ArrayList<Fish>();
	/**
	 * Starts at 10 and gains 5 per tick in state 0 until it reaches 100.
	 */
	int castPower = 10;
	SaveGameDialog catchDialog = null;
	/**
	 * Ticks left before the bite, set to biteDelay times ten in state 2.
	 */
	int countdown;
	boolean isCasting = false;
	GameDialog pauseDialog = null;
	GameDialog exitDialog = null;
	GameDialog finishDialog = null;
	GameDialog resultDialog;
	ImageView shakeTextImage = null;
	int shakeFrame = 0;
	InterstitialAd interstitialAd;
	InterstitialAd preloadAd;
	boolean preloadAdLoaded = false;
	Fish currentFish;
	
	/**
	 * Reset to 0 in states 0 and 1; state 2 starts the fight thread only while it is still 0.
	 */
	int waitTicks = 0;
	/**
	 * preloadListener is attached only to preloadAd. interstitialListener is the default listener
	 * of interstitialAd and is reattached before the loads triggered by a missed bite or the pause
	 * button.
	 */
	AdListener preloadListener = new ExitAdListener(this);
	AdListener interstitialListener = new MainAdListener(this);
	int biteDelay = 10;
	/**
	 * Stays 0 until the catch dialog has been shown, so state 6 shows that dialog only once even
	 * though it runs on every tick.
	 */
	int resultShown = 0;
	
	/**
	 * Maps a tension value onto one of 21 gauge images by halving it: tension 7 gives 7/2 = 3 and
	 * shows llc3, and 40 shows llc20. Integer division truncates toward zero, so -1 still shows
	 * llc0, while values below -1 or above 41 match no case and leave the image unchanged.
	 */
	final void setTensionFrame(int frame) {
		switch (frame/2) {
		case 0:
			tensionImage.setImageResource(R.drawable.llc0);
			break;
		case 1:
			tensionImage.setImageResource(R.drawable.llc1);
			break;
		case 2:
			tensionImage.setImageResource(R.drawable.llc2);
			break;
		case 3:
			tensionImage.setImageResource(R.drawable.llc3);
			break;
		case 4:
			tensionImage.setImageResource(R.drawable.llc4);
			break;
		case 5:
			tensionImage.setImageResource(R.drawable.llc5);
			break;
		case 6:
			tensionImage.setImageResource(R.drawable.llc6);
			break;
		case 7:
			tensionImage.setImageResource(R.drawable.llc7);
			break;
		case 8:
			tensionImage.setImageResource(R.drawable.llc8);
			break;
		case 9:
			tensionImage.setImageResource(R.drawable.llc9);
			break;
		case 10:
			tensionImage.setImageResource(R.drawable.llc10);
			break;
		case 11:
			tensionImage.setImageResource(R.drawable.llc11);
			break;
		case 12:
			tensionImage.setImageResource(R.drawable.llc12);
			break;
		case 13:
			tensionImage.setImageResource(R.drawable.llc13);
			break;
		case 14:
			tensionImage.setImageResource(R.drawable.llc14);
			break;
		case 15:
			tensionImage.setImageResource(R.drawable.llc15);
			break;
		case 16:
			tensionImage.setImageResource(R.drawable.llc16);
			break;
		case 17:
			tensionImage.setImageResource(R.drawable.llc17);
			break;
		case 18:
			tensionImage.setImageResource(R.drawable.llc18);
			break;
		case 19:
			tensionImage.setImageResource(R.drawable.llc19);
			break;
		case 20:
			tensionImage.setImageResource(R.drawable.llc20);
			break;
		}
	}
	
	// Advances the game by one tick for the given state.
	static void updateGameState(MainActivity activity, int state) {
		switch (state) {
		case 0:
			activity.tensionImage.setImageResource(R.drawable.llc0);
			activity.tensionImage.setVisibility(View.GONE);
			GameApplication.onCastTick(activity);
			// Cast power climbs from 10 by 5 per tick, so it reaches 100 after 18 ticks. That tick
			// moves to state 1, resets the power for the next cast and refreshes the weight and
			// level labels.
			if (activity.castPower < 100) {
				activity.castPower += 5;
				GameApplication.stopSounds();
			} else {
				activity.gameState = 1;
				activity.castPower = 10;
				activity.carpText.setText(GameApplication.instance.carpWeight + "/" + FishFactory.getRequiredCarpWeight(GameApplication.instance.level));
				activity.perchText.setText(GameApplication.instance.perchWeight + "/" + FishFactory.getRequiredPerchWeight(GameApplication.instance.level));
				activity.levelText.setText(String.valueOf(GameApplication.instance.level));
				GameApplication.playReadySound();
			}
			activity.waitTicks = 0;
			break;
		case 1:
			// Resets everything a previous fight changed (tension, bite counter, line length, fish
			// view and gauge) and shows the cast image again. The game stays in this state until
			// onmyclick moves it to 2.
			activity.tensionImage.setImageResource(R.drawable.llc0);
			activity.tensionImage.setVisibility(View.GONE);
			activity.isCasting = false;
			activity.biteCounter = 1;
			activity.tension = 0;
			activity.lineOut = FishFactory.randomWaitTime();
			activity.fishView.setVisibility(View.GONE);
			activity.fishView.resetPosition();
			activity.castImage.setVisibility(View.VISIBLE);
			activity.setTensionFrame(0);
			activity.waitTicks = 0;
			break;
		case 2: {
			// The bite delay is drawn with randomInRange(4, 20) and scaled by ten into ticks, so a
			// delay of 7 gives a 70-tick wait in state 3.
			activity.biteDelay = (int) FishFactory.randomInRange(4, 20);
			activity.countdown = activity.biteDelay * 10;
			activity.gameState = 3;
			int level = GameApplication.instance.level;
			// Fallback fish, kept only when no branch below replaces it, for example when the
			// level is outside 0 to 19.
			Fish fish = FishFactory.createFish(0, (int) FishFactory.randomInRange(1, 15));
			long roll;
			// Picks the hooked fish from a level-dependent table.
			switch (level) {
			case 0:
				// Each table is a cumulative ladder over a roll between 1 and 100. At level 0, a
				// roll of 30 fails roll < 25 and passes roll < 50, giving createFish(0, 7).
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 25) fish = FishFactory.createFish(0, 6);
				else if (roll < 50) fish = FishFactory.createFish(0, 7);
				else if (roll < 75) fish = FishFactory.createFish(1, 1);
				else if (roll <= 100) fish = FishFactory.createFish(1, 2);
				break;
			case 1:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 25) fish = FishFactory.createFish(0, 6);
				else if (roll < 50) fish = FishFactory.createFish(0, 7);
				else if (roll < 75) fish = FishFactory.createFish(1, 2);
				else if (roll <= 100) fish = FishFactory.createFish(1, 3);
				break;
			case 2:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 15) fish = FishFactory.createFish(1, 2);
				else if (roll < 35) fish = FishFactory.createFish(1, 3);
				else if (roll < 50) fish = FishFactory.createFish(1, 5);
				else if (roll < 75) fish = FishFactory.createFish(0, 6);
				else if (roll <= 100) fish = FishFactory.createFish(0, 7);
				break;
			case 3:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 10) fish = FishFactory.createFish(1, 2);
				else if (roll < 25) fish = FishFactory.createFish(1, 3);
				else if (roll < 50) fish = FishFactory.createFish(1, 4);
				else if (roll < 65) fish = FishFactory.createFish(0, 6);
				else if (roll <= 90) fish = FishFactory.createFish(0, 7);
				else if (roll <= 100) fish = FishFactory.createFish(0, 8);
				break;
			case 4:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 20) fish = FishFactory.createFish(1, 2);
				else if (roll < 40) fish = FishFactory.createFish(1, 3);
				else if (roll < 60) fish = FishFactory.createFish(1, 4);
				else if (roll < 80) fish = FishFactory.createFish(0, 8);
				else if (roll <= 90) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 5:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 15) fish = FishFactory.createFish(1, 3);
				else if (roll < 40) fish = FishFactory.createFish(1, 4);
				else if (roll < 50) fish = FishFactory.createFish(1, 5);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll <= 90) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 6:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 10) fish = FishFactory.createFish(1, 3);
				else if (roll < 35) fish = FishFactory.createFish(1, 4);
				else if (roll < 50) fish = FishFactory.createFish(1, 5);
				else if (roll < 75) fish = FishFactory.createFish(0, 6);
				else if (roll <= 90) fish = FishFactory.createFish(0, 7);
				else if (roll <= 100) fish = FishFactory.createFish(0, 8);
				break;
			case 7:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 15) fish = FishFactory.createFish(1, 3);
				else if (roll < 30) fish = FishFactory.createFish(1, 4);
				else if (roll < 50) fish = FishFactory.createFish(1, 5);
				else if (roll < 75) fish = FishFactory.createFish(0, 6);
				else if (roll <= 90) fish = FishFactory.createFish(0, 7);
				else if (roll <= 100) fish = FishFactory.createFish(0, 8);
				break;
			case 8:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 15) fish = FishFactory.createFish(1, 2);
				else if (roll < 40) fish = FishFactory.createFish(1, 3);
				else if (roll < 50) fish = FishFactory.createFish(1, 4);
				else if (roll < 75) fish = FishFactory.createFish(0, 6);
				else if (roll <= 90) fish = FishFactory.createFish(0, 7);
				else if (roll <= 100) fish = FishFactory.createFish(0, 8);
				break;
			case 9:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 10) fish = FishFactory.createFish(1, 2);
				else if (roll < 20) fish = FishFactory.createFish(1, 3);
				else if (roll < 50) fish = FishFactory.createFish(1, 4);
				else if (roll < 75) fish = FishFactory.createFish(0, 6);
				else if (roll <= 90) fish = FishFactory.createFish(0, 7);
				else if (roll <= 100) fish = FishFactory.createFish(0, 8);
				break;
			case 10:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 10) fish = FishFactory.createFish(1, 2);
				else if (roll < 25) fish = FishFactory.createFish(1, 3);
				else if (roll < 50) fish = FishFactory.createFish(1, 4);
				else if (roll < 75) fish = FishFactory.createFish(0, 7);
				else if (roll <= 90) fish = FishFactory.createFish(0, 8);
				else if (roll <= 100) fish = FishFactory.createFish(0, 9);
				break;
			case 11:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 10) fish = FishFactory.createFish(1, 2);
				else if (roll < 25) fish = FishFactory.createFish(1, 3);
				else if (roll < 50) fish = FishFactory.createFish(1, 4);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll <= 90) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 12:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 10) fish = FishFactory.createFish(1, 2);
				else if (roll < 25) fish = FishFactory.createFish(1, 3);
				else if (roll < 50) fish = FishFactory.createFish(1, 4);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll <= 90) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 13:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 20) fish = FishFactory.createFish(1, 3);
				else if (roll < 45) fish = FishFactory.createFish(1, 4);
				else if (roll < 50) fish = FishFactory.createFish(1, 5);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll < 85) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 14:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 10) fish = FishFactory.createFish(1, 3);
				else if (roll < 25) fish = FishFactory.createFish(1, 4);
				else if (roll < 50) fish = FishFactory.createFish(1, 5);
				else if (roll < 75) fish = FishFactory.createFish(0, 6);
				else if (roll < 80) fish = FishFactory.createFish(0, 7);
				else if (roll <= 100) fish = FishFactory.createFish(0, 8);
				break;
			case 15:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 20) fish = FishFactory.createFish(1, 3);
				else if (roll < 40) fish = FishFactory.createFish(1, 4);
				else if (roll < 55) fish = FishFactory.createFish(1, 5);
				else if (roll < 60) fish = FishFactory.createFish(1, 10);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll < 95) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 16:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 20) fish = FishFactory.createFish(1, 3);
				else if (roll < 35) fish = FishFactory.createFish(1, 4);
				else if (roll < 45) fish = FishFactory.createFish(1, 5);
				else if (roll < 50) fish = FishFactory.createFish(1, 10);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll < 90) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 17:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 20) fish = FishFactory.createFish(1, 3);
				else if (roll < 40) fish = FishFactory.createFish(1, 4);
				else if (roll < 50) fish = FishFactory.createFish(1, 10);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll < 90) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 10);
				break;
			case 18:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 20) fish = FishFactory.createFish(1, 4);
				else if (roll < 40) fish = FishFactory.createFish(1, 5);
				else if (roll < 50) fish = FishFactory.createFish(1, 10);
				else if (roll < 75) fish = FishFactory.createFish(0, 8);
				else if (roll < 90) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 20);
				break;
			case 19:
				roll = FishFactory.randomInRange(1, 100);
				if (roll < 15) fish = FishFactory.createFish(1, 4);
				else if (roll < 45) fish = FishFactory.createFish(1, 5);
				else if (roll < 50) fish = FishFactory.createFish(1, 10);
				else if (roll < 80) fish = FishFactory.createFish(0, 8);
				else if (roll < 95) fish = FishFactory.createFish(0, 9);
				else if (roll <= 100) fish = FishFactory.createFish(0, 20);
				break;
			}
			// Stored before the fight begins because state 4 reads its level on every tick to set
			// the pull strength.
			activity.currentFish = fish;
			activity.castImage.setVisibility(View.GONE);
			// A StartFightThread is started only when no wait ticks have been counted since the last
			// reset.
			if (activity.waitTicks == 0) {
				new StartFightThread(activity).start();
			}
			break;
		}
		case 3:
			activity.countdown--;
			if (activity.countdown <= 0) {
				activity.gameState = 4;
			}
			// Re-arming the counter on every waiting tick guarantees the bite window in state 4
			// always starts counting from 1.
			activity.biteCounter = 1;
			break;
		case 4:
			// The player has to react to the bite before the counter runs out.
			if (activity.biteCounter > 0) {
				activity.biteCounter++;
				// Starting from 1, the counter takes the values 2 to 20 over the next 19 ticks,
				// each showing the first prompt image and resetting shakeFrame. At 21 nothing
				// happens, and from 22 onward the bite counts as missed.
				if (activity.biteCounter < 21) {
					activity.shakeTextImage.setImageResource(R.drawable.shang_yu_txt1);
					activity.shakeTextImage.setVisibility(View.VISIBLE);
					activity.shakeFrame = 0;
					break;
				}
				if (activity.biteCounter > 21) {
					// A missed bite stops the loop and sets it to null so onStart can start a
					// fresh one. The resultDialog null check stops later ticks from stacking
					// dialogs, and the interstitial is reloaded with its default listener behind
					// the dialog.
					if (activity.gameLoop != null) {
						activity.gameLoop.requestStop();
						activity.gameLoop = null;
					}
					GameApplication.instance.cancelVibration();
					if (activity.resultDialog == null) {
						RestartListener restartFn = new RestartListener(activity);
						activity.resultDialog = new GameDialog(activity, 3, restartFn, null);
						activity.resultDialog.setCancelable(false);
						activity.resultDialog.show();
						activity.interstitialAd.setAdListener(activity.interstitialListener);
						AdRequest adRequest = new AdRequest();
						activity.interstitialAd.loadAd(adRequest);
					}
				}
				break;
			}
			// Fight phase, reached only when biteCounter is zero or below.
			activity.tensionImage.setVisibility(View.VISIBLE);
			// On the first fight tick the prompt switches to its second image. The counter then
			// runs up to 20, and at 20 the prompt is hidden; shakeFrame stays at 20 from then on.
			if (activity.shakeFrame == 0) {
				activity.shakeTextImage.setImageResource(R.drawable.shang_yu_txt2);
				activity.shakeFrame++;
			} else if (activity.shakeFrame > 0 && activity.shakeFrame < 20) {
				activity.shakeFrame++;
			} else if (activity.shakeFrame == 20) {
				activity.shakeTextImage.setVisibility(View.GONE);
			}
			if (activity.isReelingIn) {
				activity.tension++;
				activity.setTensionFrame(activity.tension);
				// Pull weakens as the fish level rises. A level 5 fish gives (21 - 5) / 100 =
				// 0.16, so reeling takes in 0.32 of line per tick and slack gives 0.16 back.
				float pull = (21.0F - activity.currentFish.level) / 100.0F;
				activity.lineOut -= pull * 2.0F;
				activity.lineOutText.setText(String.valueOf((int) activity.lineOut));
			} else {
				// Because state 1 resets tension to 0, a tick without reeling at that point drives
				// it to -1 and ends the fight at once.
				activity.tension--;
				activity.setTensionFrame(activity.tension);
				activity.lineOut = (21.0F - activity.currentFish.level) / 100.0F + activity.lineOut;
				activity.lineOutText.setText(String.valueOf((int) activity.lineOut));
			}
			// Both tension limits end the fight with the finish dialog and return to state 1. They
			// are checked before the line, so a tension limit takes precedence over reaching zero
			// line on the same tick.
			if (activity.tension >= 40) {
				GameApplication.instance.cancelVibration();
				activity.gameState = 1;
				activity.showFinishDialog();
				break;
			}
			if (activity.tension <= 0) {
				GameApplication.instance.cancelVibration();
				activity.gameState = 1;
				activity.showFinishDialog();
				break;
			}
			// The landed fish becomes visible and state 5 takes over its animation.
			if (activity.lineOut <= 0.0F) {
				GameApplication.instance.cancelVibration();
				activity.fishView.setVisibility(View.VISIBLE);
				activity.gameState = 5;
				activity.countdown = 1;
			}
			break;
		case 5:
			// The animation keeps running until advance() returns 300 or less; the catch dialog
			// follows on the next state.
			if (activity.fishView.advance() <= 300) {
				activity.gameState = 6;
			}
			break;
		case 6:
			// The weight labels are refreshed on every tick in this state, while the dialog below
			// is built only once.
			activity.carpText.setText(GameApplication.instance.carpWeight + "/" + FishFactory.getRequiredCarpWeight(GameApplication.instance.level));
			activity.perchText.setText(GameApplication.instance.perchWeight + "/" + FishFactory.getRequiredPerchWeight(GameApplication.instance.level));
			if (activity.resultShown == 0) {
				activity.resultShown = 1;
				if (activity.currentFish != null) {
					DialogDismissListener releaseFn = new DialogDismissListener(activity);
					NextResultListener keepFn = new NextResultListener(activity);
					// The catch dialog receives the fish level and one listener for each of its
					// two choices.
					activity.catchDialog = new SaveGameDialog(activity, activity.currentFish.level, releaseFn, keepFn);
					activity.catchDialog.show();
				}
			}
			break;
		}
	}
	
	final void showFinishDialog() {
		// Built at most once per activity, since finishDialog is only assigned here. The same
		// AdStateListener is attached to the interstitial and handed to the click listener, and
		// the ad request starts before the dialog is shown.
		if (finishDialog == null) {
			AdStateListener adListener = new AdStateListener(this, (byte) 0);  			
	        interstitialAd.setAdListener(adListener);
			AdRequest adRequest = new AdRequest();
			interstitialAd.loadAd(adRequest);
			ExitDialogClickListener exitClick = new ExitDialogClickListener(this, adListener);
			finishDialog = new GameDialog(this, 3, exitClick, null);
			finishDialog.show();
		}
	}
	
	public final void exitApp() {
		// Finishes the activity first, then starts an ExitThread.
		finish();
		new ExitThread(this).start();
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an exception; the
        // fullscreen flag hides the status bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
                
        // Every view that updateGameState touches is looked up here, before the game loop is
        // started below.
        shakeTextImage = (ImageView)findViewById(R.id.yao_gou_text);
        castImage = (ImageView)findViewById(R.id.pao_gan);
        rodView = (YuGanView)findViewById(R.id.yu_gan);
        lineOutText = (TextView)findViewById(R.id.line_out_txt);
        levelText = (TextView)findViewById(R.id.level_txt);
        levelText.setText(String.valueOf(GameApplication.instance.level));
        carpText = (TextView)findViewById(R.id.carp_text);
        perchText = (TextView)findViewById(R.id.perch_text);
        carpText.setText(GameApplication.instance.carpWeight + "/" + FishFactory.getRequiredCarpWeight(GameApplication.instance.level));
        perchText.setText(GameApplication.instance.perchWeight + "/" + FishFactory.getRequiredPerchWeight(GameApplication.instance.level));
        tensionImage = (ImageView)findViewById(R.id.llc);
        tensionImage.setVisibility(View.GONE);
        fishView = (YuView)findViewById(R.id.yu_view);
        fishView.setVisibility(View.GONE);
        reelImage = (ImageView)findViewById(R.id.yu_lun);
        // Touches on the reel image go to FishTouchListener, which is constructed with this
        // activity.
        reelImage.setOnTouchListener(new FishTouchListener(this));
        gameLoop = new GameLoopThread(this);
        gameLoop.startLoop();
        AdView adView = new AdView(this, AdSize.b, bannerAdUnitId);  
        LinearLayout adBar = (LinearLayout)findViewById(R.id.guang_gao);
        adBar.addView(adView);  
        
        adView.loadAd(new AdRequest());

        // GameDataThread is started after the labels are first filled from GameApplication's
        // current values.
        new GameDataThread(this).start();

        // Two interstitials share one unit. interstitialAd is reused for the pause, missed-bite
        // and finish screens with its listener swapped each time, while preloadAd keeps
        // preloadListener.
        interstitialAd = new InterstitialAd(this, interstitialAdUnitId);  
        interstitialAd.setAdListener(interstitialListener);
		AdRequest adRequest = new AdRequest();
        interstitialAd.loadAd(adRequest);
        
        preloadAd = new InterstitialAd(this, interstitialAdUnitId);  
        preloadAd.setAdListener(preloadListener);
		adRequest = new AdRequest();
        preloadAd.loadAd(adRequest);
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	// Pause and resume are forwarded to the analytics agent, matching the activity lifecycle.
    	MobclickAgent.onPause(this);
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart(){
    	super.onStart();
    	// onCreate has already started a loop, so this only restarts one that onpause or a missed
    	// bite stopped and set to null.
    	if (gameLoop == null) {
            gameLoop = new GameLoopThread(this);
            gameLoop.startLoop();
    	}
    	GameApplication.instance.playReadySound();
    }

    @Override
    protected void onStop(){
    	super.onStop();
    	// Sound and vibration stop here, but the game loop is not stopped and its reference is
    	// kept.
    	GameApplication.instance.stopSounds();
    	GameApplication.instance.cancelVibration();
    }

    public void onmyclick(View v) {
    	// Only a tap on the cast image while the game waits in state 1 starts a cast. The line
    	// length drawn in state 1 is shown at that moment.
    	if (v.getId() == R.id.pao_gan) {
    		if (gameState == 1) {
    			gameState = 2;
    			lineOutText.setText(String.valueOf((int) lineOut));
    		}
    	}
    }
    
    public void onpause(View v) {
		// Reloads the interstitial with its default listener and stops the game loop so no ticks
		// run behind the dialog. It then shows a pause dialog that the back key cannot dismiss,
		// leaving resume or exit to its two listeners.
		interstitialAd.setAdListener(interstitialListener);
		AdRequest adRequest = new AdRequest();
		interstitialAd.loadAd(adRequest);
		
    	if (gameLoop != null) {
    		gameLoop.requestStop();
	    	gameLoop = null;
    	}
    	NewGameListener resumeFn = new NewGameListener(this);
    	ExitConfirmListener exitFn = new ExitConfirmListener(this);
    	pauseDialog = new GameDialog(this, 1, resumeFn, exitFn);
    	pauseDialog.setCancelable(false);
    	pauseDialog.show();
    }
}

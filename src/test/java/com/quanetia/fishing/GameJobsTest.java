/*
 * Drives the fishing game end to end under Robolectric, one job per test. Most tests stop the
 * activity's own loop thread and feed ticks by hand through GameTickRunnable, so each state change
 * lands on a known tick. Helpers do four jobs: started and play set up the screen; tick,
 * castToBite and land advance play; touchReel, click and withText press views; text, imageOf and
 * playing read results back from views, shadows and GameApplication. The ticks field belongs to
 * each test instance and must be set, by play or by hand, before tick is called.
 */
package com.quanetia.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kinglure.sportfishing.R;
import com.quanetia.fish.Fish;
import com.quanetia.fish.FishFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** One test a job of the game, through the app as it is joined. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * A loop object built on an already stopped game and never started in this file, so every tick
     * runs on the test thread; it stays null until play or a test assigns it.
     */
    GameLoopThread ticks;

    /** Starts the game screen and stops its own loop, so that the test gives the ticks. */
    static MainActivity started() throws Exception {
        // setup() takes the activity through create, start and resume, which leaves its own
        // gameLoop running; stopping it keeps that thread from racing the hand-fed ticks.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        stopLoop(game);
        return game;
    }

    MainActivity play() throws Exception {
        MainActivity game = started();
        // A fresh, unstarted loop for the same game; tick wraps it in a new GameTickRunnable each
        // time.
        ticks = new GameLoopThread(game);
        return game;
    }

    /** ExitThread ends the process from its own thread. */
    static void assertKilled() throws InterruptedException {
        int pid = android.os.Process.myPid();
        // Polls up to 200 times at 10 ms each, about two seconds, before the assert below fails on
        // a kill that never came.
        for (int i = 0; i < 200 && !ShadowProcess.wasKilled(pid); i++) Thread.sleep(10);
        assertTrue(ShadowProcess.wasKilled(pid));
    }

    static void stopLoop(MainActivity game) throws InterruptedException {
        GameLoopThread loop = game.gameLoop;
        // Stop is requested first, then join waits for the thread to end, so none of its ticks can
        // run after this returns; idle then runs whatever is still queued on the main looper.
        loop.requestStop();
        loop.join();
        idle();
    }

    static void idle() {
        // The main looper only runs queued tasks when told to; this runs every task that is due
        // now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs n ticks as the loop runs them. */
    void tick(int n) {
        // Each tick is a new GameTickRunnable run synchronously, so n = 0 does nothing and
        // assertions can follow an exact count.
        for (int i = 0; i < n; i++) new GameTickRunnable(ticks).run();
    }

    /** From the ready state: cast and count down to the bite, which the next tick shows. */
    void castToBite(MainActivity game) {
        // Sets state 1 directly instead of waiting for the loop's start-up; one tick passes before
        // the click on pao_gan.
        game.gameState = 1;
        tick(1);
        game.findViewById(R.id.pao_gan).performClick();
        tick(1);
        // game.countdown is read once, when this call is evaluated, which is after the tick that
        // entered state 3.
        tick(game.countdown);
        assertEquals(4, game.gameState);
    }

    static void touchReel(MainActivity game, int action) {
        View reel = game.findViewById(R.id.yu_lun);
        // A made-up touch at (10, 10). ACTION_DOWN holds the reel and ACTION_UP lets it go;
        // fightMovesTensionAndLine shows tension rising while held and falling after release.
        reel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    static String text(Activity activity, int id) {
        // The cast is unchecked, so the id must name a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, ignoring case; the first match in tree order wins, and null
        // means no view has the text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    static int imageOf(View view) {
        // Returns the resource id the shadow recorded when the drawable was made, so it can be
        // compared with R.drawable ids; the view must be an ImageView.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static boolean playing(String player) throws ReflectiveOperationException {
        // The players are looked up by field name in GameApplication's static fields, which is why
        // get(null) works; a player that is still null fails on reading playing.
        Field field = GameApplication.class.getDeclaredField(player);
        field.setAccessible(true);
        return ((SoundPlayer) field.get(null)).playing;
    }

    @Test
    public void launchShowsTheStartScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is read from the manifest, as the Android launcher would read it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // The Application Robolectric created must be the one stored in instance, and a fresh
        // start is at level 1.
        assertSame(app, GameApplication.instance);
        assertEquals(1, GameApplication.instance.level);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertNotNull(withText(start, "Go"));
        assertNotNull(withText(start, "Exit"));
    }

    @Test
    public void goOpensTheGameScreen() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        withText(start, "Go").performClick();
        // The click only records the Intent in the shadow; the game screen is then built from that
        // same Intent.
        Intent started = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        stopLoop(game);
        // At level 1 the targets read 0/0 on carp_text and 0/3 on perch_text, and guang_gao holds
        // exactly one child.
        assertEquals("1", text(game, R.id.level_txt));
        assertEquals("0/0", text(game, R.id.carp_text));
        assertEquals("0/3", text(game, R.id.perch_text));
        assertEquals(1, ((android.view.ViewGroup) game.findViewById(R.id.guang_gao)).getChildCount());
    }

    @Test
    public void exitAsksThenQuits() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Back goes straight to onKeyDown rather than through the window.
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Whether to Quit?", shadowOf(ask).getMessage().toString());
        // A Back key on the dialog itself must not close it, so the question stays until a button
        // is pressed.
        ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle runs the dismissal queued by the button click before the checks.
        idle();
        assertFalse(ask.isShowing());
        assertFalse(start.isFinishing());

        withText(start, "Exit").performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(start.isFinishing());
        // The kill is checked at once here, without assertKilled's polling.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void chargeThenCast() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This test keeps the real loop running: it waits up to ten seconds, idling the main
        // looper every 20 ms, until the game leaves state 0 on its own.
        long end = System.currentTimeMillis() + 10000;
        while (game.gameState == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // The ready sound must be playing by then; TestGameApplication's media info is what lets
        // the player play.
        assertTrue(playing("readySoundPlayer"));
        stopLoop(game);
        // From here the test supplies the ticks, as play would set them up.
        ticks = new GameLoopThread(game);
        assertEquals(1, game.gameState);
        LiLiangTiaoView powerBar = game.findViewById(R.id.li_liang_tiao);
        assertEquals(100, powerBar.power);

        game.findViewById(R.id.pao_gan).performClick();
        assertEquals(2, game.gameState);
        // lineOut is a float shown cut to an int, so 12.7 shows as 12.
        assertEquals(String.valueOf((int) game.lineOut), text(game, R.id.line_out_txt));
        tick(1);
        assertEquals(3, game.gameState);
        Fish fish = game.currentFish;
        // Packs type and level into one number: type 1, level 3 gives 103, and type 0, level 7
        // gives 7. Only the pairs (0,6), (0,7), (1,2) and (1,3) pass.
        int kind = fish.type * 100 + fish.level;
        assertTrue("level 1 table: " + kind, kind == 6 || kind == 7 || kind == 102 || kind == 103);
        assertEquals(View.GONE, game.castImage.getVisibility());
        tick(1);
        assertTrue(game.rodView.splashFrame > 0);
        // Another countdown - 1 ticks leave the state at 3, and the single tick after them moves
        // it to 4.
        tick(game.countdown - 1);
        assertEquals(3, game.gameState);
        tick(1);
        assertEquals(4, game.gameState);
    }

    @Test
    public void strikeInTimeOrLoseTheFish() throws Exception {
        MainActivity game = play();
        castToBite(game);
        // The tick after the bite shows shang_yu_txt1. Holding the reel for one tick swaps in
        // shang_yu_txt2 and shows the tension image and yu_lun_bak.
        tick(1);
        assertEquals(View.VISIBLE, game.shakeTextImage.getVisibility());
        assertEquals(R.drawable.shang_yu_txt1, imageOf(game.shakeTextImage));
        touchReel(game, MotionEvent.ACTION_DOWN);
        tick(1);
        assertEquals(R.drawable.shang_yu_txt2, imageOf(game.shakeTextImage));
        assertEquals(View.VISIBLE, game.tensionImage.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.yu_lun_bak).getVisibility());

        // The reel is released before a second cast, and this time there is no strike.
        touchReel(game, MotionEvent.ACTION_UP);
        castToBite(game);
        // Twenty ticks after the bite still leave resultDialog null. The twenty-first ends the
        // chance, sets gameLoop to null and shows the dialog.
        tick(20);
        assertNull(game.resultDialog);
        tick(1);
        assertNull(game.gameLoop);
        Dialog escaped = ShadowDialog.getLatestDialog();
        assertSame(game.resultDialog, escaped);
        assertTrue(escaped.isShowing());
        // The button gives the game a new gameLoop, which stopLoop stops and joins before the
        // state check.
        click(escaped, R.id.yu_pao_button);
        stopLoop(game);
        assertFalse(escaped.isShowing());
        assertEquals(1, game.gameState);
    }

    @Test
    public void fightMovesTensionAndLine() throws Exception {
        MainActivity game = play();
        castToBite(game);
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        // The bite has started the vibrator, which is read through its shadow.
        assertTrue(shadowOf(vibrator).isVibrating());
        touchReel(game, MotionEvent.ACTION_DOWN);
        float line = game.lineOut;
        // After six held ticks tension is 6, line has come in, and the gauge shows llc3.
        tick(6);
        assertEquals(6, game.tension);
        assertTrue(game.lineOut < line);
        assertEquals(R.drawable.llc3, imageOf(game.tensionImage));
        assertTrue(playing("reelSoundPlayer"));

        touchReel(game, MotionEvent.ACTION_UP);
        line = game.lineOut;
        // Two slack ticks take tension from 6 to 4 and let line out, and the reel sound stops.
        tick(2);
        assertEquals(4, game.tension);
        assertTrue(game.lineOut > line);
        assertEquals(R.drawable.llc2, imageOf(game.tensionImage));
        assertFalse(playing("reelSoundPlayer"));

        // Four more slack ticks lose the fish on low tension: the state returns to 1, vibration
        // stops and finishDialog opens.
        tick(4);
        assertEquals(1, game.gameState);
        assertFalse(shadowOf(vibrator).isVibrating());
        Dialog lost = ShadowDialog.getLatestDialog();
        assertSame(game.finishDialog, lost);
        click(lost, R.id.yu_pao_button);
        // Closing the dialog sets finishDialog back to null.
        assertNull(game.finishDialog);
        assertFalse(lost.isShowing());
        assertEquals(1, game.gameState);
    }

    /** Lands the bitten fish: the reel held until the line is in, then the fish rises. */
    Dialog land(MainActivity game, Fish fish) {
        castToBite(game);
        // The fish is swapped after the bite, so the caller decides what is landed.
        game.currentFish = fish;
        touchReel(game, MotionEvent.ACTION_DOWN);
        // Line just above zero, so one held tick brings it in, moves to state 5 and shows
        // fishView.
        game.lineOut = 0.1F;
        tick(1);
        assertEquals(5, game.gameState);
        assertEquals(View.VISIBLE, game.fishView.getVisibility());
        // Ticks until state 5 ends; the cap of 100 turns a stuck state into a failed assert
        // instead of an endless loop.
        for (int i = 0; i < 100 && game.gameState == 5; i++) tick(1);
        assertEquals(6, game.gameState);
        tick(1);
        // catchDialog is read after one tick, and one tick later it must be the latest dialog
        // shown.
        Dialog offer = game.catchDialog;
        tick(1);
        assertSame(offer, ShadowDialog.getLatestDialog());
        // The reel is released so the next call to land starts untouched.
        touchReel(game, MotionEvent.ACTION_UP);
        return offer;
    }

    @Test
    public void landThenKeepOrRelease() throws Exception {
        MainActivity game = play();
        // A type-0 fish of level 6. Keeping it adds one to caughtFish and 6 to carpWeight and the
        // iZhongLiangLiy pref, so carp_text reads 6/0.
        Dialog offer = land(game, FishFactory.createFish(0, 6));
        assertTrue(offer.isShowing());
        assertEquals("6", ((TextView) offer.findViewById(R.id.yu_zhong)).getText().toString());
        click(offer, R.id.save_but);
        assertEquals(1, game.gameState);
        assertEquals(1, game.caughtFish.size());
        assertEquals(6, GameApplication.instance.carpWeight);
        assertEquals("6/0", text(game, R.id.carp_text));
        assertEquals(6, GameUtils.getPrefInt("iZhongLiangLiy", game));

        // Releasing a type-1 fish adds nothing to caughtFish or perchWeight and hides fishView.
        offer = land(game, FishFactory.createFish(1, 2));
        click(offer, R.id.nosave_but);
        assertFalse(offer.isShowing());
        assertEquals(1, game.gameState);
        assertEquals(1, game.caughtFish.size());
        assertEquals(0, GameApplication.instance.perchWeight);
        assertEquals(View.GONE, game.fishView.getVisibility());
    }

    @Test
    public void meetingTheTargetLevelsUp() throws Exception {
        MainActivity game = play();
        // A kept type-1 fish of level 3 meets the level-1 target of 3, so the loop is dropped and
        // pauseDialog offers next_button.
        click(land(game, FishFactory.createFish(1, 3)), R.id.save_but);
        assertNull(game.gameLoop);
        Dialog next = ShadowDialog.getLatestDialog();
        assertSame(game.pauseDialog, next);
        click(next, R.id.next_button);
        // next_button gave the game a new loop, stopped here. Level 2 is then saved, perchWeight
        // and the iZhongLiangLuy pref are reset to 0, and the targets read 0/10 and 0/0.
        stopLoop(game);
        assertEquals(2, GameApplication.instance.level);
        assertEquals(0, GameApplication.instance.perchWeight);
        assertEquals(2, GameUtils.getPrefInt("level", game));
        assertEquals(0, GameUtils.getPrefInt("iZhongLiangLuy", game));
        assertEquals("2", text(game, R.id.level_txt));
        assertEquals("0/10", text(game, R.id.carp_text));
        assertEquals("0/0", text(game, R.id.perch_text));
        assertEquals(1, game.gameState);
    }

    @Test
    public void pauseResumeAndExit() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This test keeps the real loop. Pause sets gameLoop to null, and join waits for the old
        // thread to end.
        GameLoopThread loop = game.gameLoop;
        withText(game, "Pause").performClick();
        assertNull(game.gameLoop);
        loop.join();
        Dialog pause = game.pauseDialog;
        assertTrue(pause.isShowing());
        click(pause, R.id.resume_button);
        assertFalse(pause.isShowing());
        // resume_button starts a new, live loop.
        assertTrue(game.gameLoop.isAlive());

        withText(game, "Pause").performClick();
        pause = game.pauseDialog;
        // exit_button hides pauseDialog, and no_button on exitDialog brings it back.
        click(pause, R.id.exit_button);
        assertFalse(pause.isShowing());
        click(game.exitDialog, R.id.no_button);
        assertTrue(pause.isShowing());
        click(pause, R.id.exit_button);
        // preloadAdLoaded is true on this path; exitWithoutLoadedAdLeavesAtOnce covers false.
        assertTrue(game.preloadAdLoaded);
        click(game.exitDialog, R.id.yes_button);
        assertTrue(game.isFinishing());
        assertKilled();
    }

    @Test
    public void progressIsReadAtTheNextStart() {
        GameApplication app = GameApplication.instance;
        // The values are saved, overwritten in memory, then read back by running onCreate again.
        app.level = 4;
        app.carpWeight = 12;
        app.perchWeight = 3;
        app.saveSettings();
        app.level = 1;
        app.carpWeight = 0;
        app.perchWeight = 0;
        app.onCreate();
        assertEquals(4, app.level);
        assertEquals(12, app.carpWeight);
        assertEquals(3, app.perchWeight);
    }
}

/*
 * Checks, one at a time, the rules the jobs in GameJobsTest rest on: the FishFactory unlock rule
 * and level floor, a single fight step run directly, the groups each GameDialog type shows, and
 * quitting when no ad is loaded. Games come from GameJobsTest.started, so no loop thread runs
 * while fields are set by hand.
 */
package com.quanetia.fishing;

import static com.quanetia.fish.FishFactory.isUnlocked;
import static com.quanetia.fishing.GameJobsTest.assertKilled;
import static com.quanetia.fishing.GameJobsTest.click;
import static com.quanetia.fishing.GameJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.kinglure.sportfishing.R;
import com.quanetia.fish.Fish;
import com.quanetia.fish.FishFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    static ArrayList<Fish> caught(Fish... fish) {
        // Copies into a new ArrayList, the list type isUnlocked takes.
        return new ArrayList<>(Arrays.asList(fish));
    }

    @Test
    public void unlockByLevelRuleOrByWeight() {
        Fish perch4 = new Fish(1, "Perch", 4);
        Fish perch5 = new Fish(1, "Perch", 5);
        Fish carp10 = new Fish(0, "Carp", 10);
        // No weights yet: id 0 asks for none, id 1 for 3 of perch.
        assertTrue(isUnlocked(0, caught()));
        assertFalse(isUnlocked(1, caught()));
        // The level rule passes at once, but only strictly above its level.
        assertTrue(isUnlocked(3, caught(perch5)));
        assertFalse(isUnlocked(3, caught(perch4)));
        // Id 12 wants both kinds in the list.
        assertFalse(isUnlocked(12, caught(perch5)));
        assertTrue(isUnlocked(12, caught(carp10, perch5)));
        // Without the level rule, the weights decide.
        GameApplication.instance.carpWeight = 10;
        GameApplication.instance.perchWeight = 5;
        assertTrue(isUnlocked(3, caught(perch4)));
        assertTrue(isUnlocked(1, caught()));
        // Id 20 and ids out of range never unlock.
        GameApplication.instance.carpWeight = 1000;
        GameApplication.instance.perchWeight = 1000;
        assertFalse(isUnlocked(20, caught(carp10, perch5)));
        assertFalse(isUnlocked(21, caught()));
        assertFalse(isUnlocked(-1, caught()));
    }

    @Test
    public void createdFishHasLevelOneAtLeast() {
        // A level of 0 or -3 is raised to 1, a level of 7 is kept, and bitmaps has a loaded entry
        // at index 2.
        assertEquals(1, FishFactory.createFish(1, 0).level);
        assertEquals(1, FishFactory.createFish(0, -3).level);
        Fish fish = FishFactory.createFish(0, 7);
        assertEquals(7, fish.level);
        assertNotNull(fish.bitmaps[2]);
    }

    /** A fight tick in which the line comes in to 0 while the tension leaves its range. */
    static void fightTick(MainActivity game, int tension, boolean reeling, float line) {
        // Puts the game in state 4 with biteCounter at 0 and a fresh fish, then runs one state-4
        // step on the test thread.
        game.gameState = 4;
        game.biteCounter = 0;
        game.currentFish = FishFactory.createFish(0, 6);
        game.tension = tension;
        game.isReelingIn = reeling;
        game.lineOut = line;
        MainActivity.updateGameState(game, 4);
    }

    @Test
    public void tensionLimitsLoseBeforeTheLineIsChecked() throws Exception {
        MainActivity game = started();
        // Tension 39 while reeling, with line at 0.1: the fish is lost rather than landed, so the
        // state is 1, finishDialog shows and fishView is hidden.
        fightTick(game, 39, true, 0.1F);
        assertEquals(1, game.gameState);
        assertTrue(game.finishDialog.isShowing());
        assertEquals(View.GONE, game.fishView.getVisibility());
        click(game.finishDialog, R.id.yu_pao_button);

        // Tension 1 on slack, with line already below zero, also loses.
        fightTick(game, 1, false, -1F);
        assertEquals(1, game.gameState);
        assertTrue(game.finishDialog.isShowing());
        assertEquals(View.GONE, game.fishView.getVisibility());
    }

    @Test
    public void eachDialogTypeHidesTheGroupsItDoesNotUse() throws Exception {
        MainActivity game = started();
        int[] groups = {R.id.exit_resume, R.id.yes_no, R.id.yu_pao_dialog};
        // Type t shows only groups[t - 1] and hides the other two, for t from 1 to 3.
        for (int type = 1; type <= 3; type++) {
            GameDialog dialog = new GameDialog(game, type, null, null);
            dialog.show();
            for (int i = 0; i < groups.length; i++) {
                int shown = dialog.findViewById(groups[i]).getVisibility();
                assertEquals("type " + type + " group " + i, i == type - 1 ? View.VISIBLE : View.GONE, shown);
            }
            dialog.dismiss();
        }
        // Type 0 carries next_button.
        GameDialog next = new GameDialog(game, 0, null, null);
        next.show();
        assertNotNull(next.findViewById(R.id.next_button));
    }

    @Test
    public void exitWithoutLoadedAdLeavesAtOnce() throws Exception {
        MainActivity game = started();
        game.preloadAdLoaded = false;
        // onClick gets a null view; with no loaded ad, choosing yes finishes and kills at once.
        new ExitYesListener(new ExitConfirmListener(game)).onClick(null);
        assertTrue(game.isFinishing());
        assertKilled();
    }
}

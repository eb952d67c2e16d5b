/*
 * Checks what AcMain shows when it starts under Robolectric. Each test builds the activity through
 * start(), which runs setup and then the main looper's due work, so whatever the activity posted
 * at startup can be asserted. The first test starts with empty preferences and expects the idle
 * baby animation, stats of 40, 4 bottles, level 0, the naming dialog and a started rate prompt.
 * The second test seeds the shared preferences first and expects the stored name and level, with
 * neither the dialog nor the prompt.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.frames;
import static com.dortetia.baby.Screens.prefs;
import static com.dortetia.baby.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dortetia.baby.animation.PlayMode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 2: starting the app shows the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs the activity through create, start and resume, then runs every main-looper task already
     * due without moving the clock.
     */
    private static AcMain start() {
        AcMain activity = Robolectric.buildActivity(AcMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstStartShowsIdleBabyStatsLevelNamingDialogAndRatePrompt() {
        AcMain activity = start();

        // Twelve samples, the first at once and the rest 80 ms apart, span 880 ms of animation;
        // the blink frame must fall somewhere in that window, and the whole list is printed if it
        // does not.
        List<String> shown = frames(activity, 12);
        assertEquals("baby_frame_1", shown.get(0));
        assertTrue(shown.toString(), shown.contains("baby_blink_0010"));
        assertEquals(PlayMode.NORMAL, activity.animator.getPlayMode());
        assertEquals("40", text(activity, R.id.tv_baby_food_value));
        assertEquals("40", text(activity, R.id.tv_baby_bathroom_value));
        assertEquals("40", text(activity, R.id.tv_baby_fun_value));
        assertEquals("40", text(activity, R.id.tv_baby_energy_value));
        assertEquals("4", text(activity, R.id.tv_baby_milk));
        assertEquals("0", text(activity, R.id.b_baby_level1));

        AlertDialog naming = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(naming.isShowing());
        assertEquals(activity.getString(R.string.shop_name_title), shadowOf(naming).getTitle().toString());
        // The rate prompt must be among the activities AcMain itself started during setup.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcRateMeWith5Stars.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void secondStartShowsStoredNameAndLevelWithoutDialogAndAnsweredRatePromptStaysClosed() {
        // commit writes synchronously, so the values are stored before AcMain reads them during
        // setup; the rate key marks the prompt as already answered.
        prefs().edit().putString("EXTRA_BABY_NAME", "Lulu").putBoolean("EXTRA_RATE_ME_DONT_SHOW_3", true)
                .putInt("EXTRA_LEVEL", 3).commit();

        AcMain activity = start();

        assertEquals("Lulu", text(activity, R.id.tv_baby_name));
        assertEquals("3", text(activity, R.id.b_baby_level1));
        // A stored name means no naming dialog is created at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

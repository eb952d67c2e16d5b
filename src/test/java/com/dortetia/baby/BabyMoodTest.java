/*
 * Drives AcMain under Robolectric to check which mood the baby shows and which stat controls are
 * enabled. Each case writes stats to shared preferences with store, then starts, resumes or
 * returns to the screen. It then checks the animator's play mode, the names of frames shown next
 * (read through Screens.frames) and the enabled set built by controls. Other cases send a fake
 * accelerometer reading, tap the energy label across a restart, and dispatch synthetic touches
 * built by swipe.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.frames;
import static com.dortetia.baby.Screens.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dortetia.baby.animation.PlayMode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Issue 3: the baby's moods, shaking, sleep and gestures, through AcMain. */
@RunWith(RobolectricTestRunner.class)
public class BabyMoodTest {

    /**
     * The string controls returns when every control is enabled: all CONTROLS names in order,
     * joined by single spaces.
     */
    private static final String ALL = "milk food bath fun energy record skins";
    /**
     * Parallel to CONTROL_VIEWS: the name at index i stands for the views listed at index i there.
     */
    private static final String[] CONTROLS = {"milk", "food", "bath", "fun", "energy", "record", "skins"};
    /**
     * Each row holds a control's button and, where it has one, its label; record and skins have
     * only a button.
     */
    private static final int[][] CONTROL_VIEWS = {{R.id.b_baby_milk, R.id.tv_baby_milk},
            {R.id.b_baby_food_value, R.id.tv_baby_food_value}, {R.id.b_baby_bathroom_value, R.id.tv_baby_bathroom_value},
            {R.id.b_baby_fun_value, R.id.tv_baby_fun_value}, {R.id.b_baby_energy_value, R.id.tv_baby_energy_value},
            {R.id.b_baby_record}, {R.id.b_baby_skins}};

    /**
     * commit writes synchronously, so the values are in place before the next start or resume
     * reads them.
     */
    private static void store(boolean sleeping, int bathroom, int food) {
        prefs().edit().putBoolean("EXTRA_IS_SLEEPING", sleeping).putInt("EXTRA_BATHROOM", bathroom).putInt("EXTRA_FOOD", food).commit();
    }

    /** Starts AcMain past the naming dialog and the rate prompt. */
    private static ActivityController<AcMain> start() {
        ActivityController<AcMain> controller = Screens.start("Lulu");
        // Runs the work posted to the main looper during startup, so the mood and controls are
        // settled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The controls whose button and label are enabled. */
    private static String controls(Activity activity) {
        StringBuilder on = new StringBuilder();
        for (int i = 0; i < CONTROLS.length; i++) {
            // A control counts as enabled only when every one of its views is, so a button enabled
            // with its label disabled is left out.
            boolean enabled = true;
            for (int id : CONTROL_VIEWS[i]) {
                enabled &= activity.findViewById(id).isEnabled();
            }
            if (enabled) {
                // The separator goes in only after the first name, giving for example "milk food"
                // with no leading space.
                on.append(on.length() == 0 ? "" : " ").append(CONTROLS[i]);
            }
        }
        return on.toString();
    }

    /** The mode, a frame of the family shown within 8 frames, and the enabled controls unless null. */
    private static void assertMood(AcMain activity, PlayMode mode, String frame, String controls) {
        assertEquals(mode, activity.animator.getPlayMode());
        List<String> shown = frames(activity, 8);
        // Passes if any of the next 8 frame names starts with the prefix; the list's text is the
        // failure message.
        assertTrue(shown.toString(), shown.stream().anyMatch(name -> name.startsWith(frame)));
        // A null controls argument skips the enabled-controls check.
        if (controls != null) {
            assertEquals(controls, controls(activity));
        }
    }

    @Test
    public void moodIsChosenOnStartOnResumeAndOnReturnFromSkins() {
        // on start: sleeping wins over dirty, dirty (bathroom < 29) over crying (food < 28)
        store(true, 10, 10);
        // Sleeping with both stats low still picks SLEEPING; only milk and energy stay enabled.
        assertMood(start().get(), PlayMode.SLEEPING, "baby_sleep_", "milk energy");
        store(false, 28, 10);
        // Bathroom 28 is below 29, so DIRTY wins although food 10 is also below 28; only bath
        // stays enabled.
        assertMood(start().get(), PlayMode.DIRTY, "baby_dirty_", "bath");
        store(false, 29, 27);
        // Bathroom 29 is not dirty, food 27 is below 28, so the baby cries.
        assertMood(start().get(), PlayMode.CRYING, "baby_cry_", "milk food");
        store(false, 29, 28);
        // Bathroom 29 and food 28 sit exactly on the limits, and neither counts as low.
        assertMood(start().get(), PlayMode.NORMAL, "baby_blink_", ALL);

        // on resume after a pause, with the stats changed meanwhile
        ActivityController<AcMain> controller = start();
        AcMain activity = controller.get();
        controller.pause();
        // The stats change while paused; resume must re-read them rather than keep the mood chosen
        // on start.
        store(false, 28, 40);
        controller.resume();
        assertMood(activity, PlayMode.DIRTY, "baby_dirty_", "bath");
        controller.pause();
        store(false, 40, 27);
        controller.resume();
        assertEquals(PlayMode.CRYING, activity.animator.getPlayMode());
        assertEquals("milk food", controls(activity));
        controller.pause();
        store(false, 40, 40);
        controller.resume();
        assertMood(activity, PlayMode.NORMAL, "baby_blink_", ALL);
        controller.pause();
        store(true, 40, 40);
        controller.resume();
        // The enabled controls are not checked on this resume.
        assertMood(activity, PlayMode.SLEEPING, "baby_sleep_", null);

        // on return from the skins screen
        store(false, 40, 10);
        activity.findViewById(R.id.b_baby_skins).performClick();
        // The skins screen is started for a result; its intent is handed back below with result
        // code 4.
        Intent skins = shadowOf(activity).getNextStartedActivityForResult().intent;
        controller.pause();
        shadowOf(activity).receiveResult(skins, 4, null);
        controller.resume();
        // The crying stats stored before the skins tap take effect on the way back.
        assertMood(activity, PlayMode.CRYING, "baby_cry_", "milk food");
    }

    @Test
    public void shakingThePhoneMakesTheBabyCry() {
        AcMain activity = start().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

        // About 1 g, a device at rest, which stays under the 2.5 g that MotionHandler counts as a
        // shake.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.81f}).build());
        assertMood(activity, PlayMode.NORMAL, "baby_blink_", ALL);

        // (30, 10, 9.81) divided by 9.80665 is about (3.06, 1.02, 1.00), a length near 3.38 g.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 10f, 9.81f}).build());
        assertMood(activity, PlayMode.CRYING, "baby_cry_", "milk food");
    }

    @Test
    public void tappingEnergySleepsThroughRestartAndTappingAgainWakes() {
        ActivityController<AcMain> controller = start();
        controller.get().findViewById(R.id.tv_baby_energy_value).performClick();
        assertMood(controller.get(), PlayMode.SLEEPING, "baby_sleep_", "milk energy");
        // The sleep state is stored, which lets the restart below come up asleep as well.
        assertTrue(prefs().getBoolean("EXTRA_IS_SLEEPING", false));

        controller.pause().stop().destroy();
        AcMain activity = start().get();
        assertMood(activity, PlayMode.SLEEPING, "baby_sleep_", "milk energy");

        activity.findViewById(R.id.tv_baby_energy_value).performClick();
        assertFalse(prefs().getBoolean("EXTRA_IS_SLEEPING", true));
        assertEquals(ALL, controls(activity));
        List<String> shown = frames(activity, 140);
        // the sleep frames backwards, the laugh, then the idle loop only
        int asleep = shown.indexOf("baby_sleep_0003");
        assertEquals("[baby_sleep_0003, baby_sleep_0002, baby_sleep_0001]", shown.subList(asleep, asleep + 3).toString());
        assertTrue(shown.toString(), shown.subList(asleep, asleep + 30).contains("baby_laugh_0030"));
        // Frames 110 to 139 are the last 30 of 140; by then only the idle frame and the blink
        // frames may show.
        assertTrue(shown.toString(), shown.subList(110, 140).stream().allMatch(name -> name.matches("baby_(frame_1|blink_.*)")));
        assertEquals(PlayMode.NORMAL, activity.animator.getPlayMode());
    }

    @Test
    public void tapOnTheBabyLaughsAndFlingsLookLeftAndRight() {
        AcMain activity = start().get();
        View face = activity.findViewById(R.id.iv_bean_face);

        // Equal start and end points make a tap.
        swipe(face, 200, 200);
        assertTrue(frames(activity, 10).contains("baby_laugh_0010"));
        // The finger moves from 300 to 50, leftward.
        swipe(face, 300, 50);
        assertTrue(frames(activity, 10).contains("baby_left_0010"));
        swipe(face, 50, 300);
        assertTrue(frames(activity, 10).contains("baby_right_0010"));
    }

    /** A finger put down at fromX and lifted at toX 50 ms later: a tap when they are equal, else a fling. */
    private static void swipe(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // Down at fromX, a move at the midpoint, a move at toX, then up at toX.
        float[] xs = {fromX, (fromX + toX) / 2, toX, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Events are 16 ms apart, so the up comes 48 ms after the down; y stays at 200
            // throughout.
            MotionEvent event = MotionEvent.obtain(down, down + 16 * i, actions[i], xs[i], 200, 0);
            view.dispatchTouchEvent(event);
            // The obtained event goes back to the pool once dispatched.
            event.recycle();
        }
    }
}

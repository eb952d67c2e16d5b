package com.dortetia.baby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dortetia.baby.a.AchievementTracker;
import com.dortetia.baby.c.FrameAnimator;
import com.dortetia.baby.c.FrameFlag;
import com.dortetia.baby.c.PlayMode;
import com.dortetia.baby.f.BathroomFrames;
import com.dortetia.baby.f.CryFrameSet;
import com.dortetia.baby.f.DirtyFrameSet;
import com.dortetia.baby.f.FrameLoader;
import com.dortetia.baby.games.GameFlags;
import com.dortetia.baby.j.AnimationFrame;
import com.dortetia.baby.k.PrefsHelper;
import com.dortetia.baby.l.DeviceChecks;
import com.dortetia.baby.n.MotionHandler;
import com.vungle.publisher.VunglePub;

/**
 * Main activity that picks and runs the baby's frame animation on resume, listens for preference
 * changes and device motion while resumed, and receives clicks and long clicks as their listener.
 */
public class AcMain extends Activity implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * One animator is shared by every state, so every branch in onResume resets it before playing
     * a new sequence.
     */
    public FrameAnimator animator = new FrameAnimator();

    /**
     * SharedPreferences keeps change listeners only through weak references, so the listener lives
     * in this field. An anonymous listener passed straight to register could be garbage collected
     * and silently stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            refreshStats();
        }
    };

    private SensorManager sensorManager;
    private MotionHandler motionDetector;

    String packageName;
    public Resources resources;
    AlertDialog alertDialog;
    private AlertDialog dialog;
    public ProgressBar progressBar;
    ImageView babyImage;
    private ImageView overlayImage;

    private BathroomFrames babyStats = new BathroomFrames();
    private FrameLoader frameLoader = new FrameLoader();
    private DirtyFrameSet dirtyFrames = new DirtyFrameSet();
    private CryFrameSet actionHelper = new CryFrameSet();
    /**
     * When true, the next onResume skips starting an animation and clears this flag. onPause also
     * sets it back to false.
     */
    private boolean initialized = false;
    /**
     * When true, onPause leaves the listeners, dialogs and animation untouched.
     */
    private boolean inForeground = false;
    private AchievementTracker achievementTracker = new AchievementTracker();
    final VunglePub vunglePub = VunglePub.getInstance();

    @Override
    protected void onResume() {
        super.onResume();
        // The ad library is resumed after the activity's own onResume, mirroring onPause, where it
        // is paused after super.onPause.
        vunglePub.onResume();
        // Sensor type 1 is Sensor.TYPE_ACCELEROMETER and rate 2 is SENSOR_DELAY_UI. onPause
        // unregisters it, so motionDetector only gets readings while the activity is resumed.
        sensorManager.registerListener(motionDetector, sensorManager.getDefaultSensor(1), 2);
        // Mode 0 is Context.MODE_PRIVATE. The file name must match the one used in onPause, or the
        // unregister there reaches a different preferences object and this listener stays
        // attached.
        SharedPreferences sp = getSharedPreferences("preferences_my_baby_default_model", 0);
        sp.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Changes made while paused never reached the listener, so the stats are refreshed once
        // right after it is registered.
        refreshStats();
        // When initialized is already true, this resume skips choosing and starting an animation.
        // The else branch then clears the flag, so the following resume runs the setup.
        if (!initialized) {
            // Reset comes before any play call so a sequence left from an earlier resume does not
            // continue under the new one.
            animator.reset();
            // Choose the animation that matches the baby's current state
            if (PrefsHelper.getBoolean(this, "EXTRA_IS_SLEEPING") == true) {
                animator.play(this, babyImage,
                        FrameLoader.load(resources, packageName),
                        PlayMode.SLEEPING);
            } else if (DeviceChecks.apiLevel.intValue() >= 29) {
                if (DeviceChecks.legacyApiLevel.intValue() >= 28) {
                    // The bathroom frames play in NORMAL mode with all seven control flags on.
                    setControlsEnabled(true, true, true, true, true, true, true);
                    animator.play(this, babyImage,
                            BathroomFrames.create(resources, packageName),
                            PlayMode.NORMAL);
                } else {
                    // Only the first two control flags are on while the crying sequence plays.
                    setControlsEnabled(true, true, false, false, false, false, false);
                    animator.reset();
                    // The array holds 75 frames: nine baby_milk frames counting down from 0016 to
                    // 0002, baby_frame_1 flagged START, nine baby_blink frames rising from 0002 to
                    // 0010 and back down, then 56 more baby_frame_1 frames of which only the last
                    // is flagged JUMP. Adding or removing entries moves the START and JUMP frames,
                    // so check both flags after any edit.
                    animator.play(this, babyImage, new AnimationFrame[] {
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0016", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0015", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0014", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0012", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0010", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0008", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0006", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0004", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0002", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.START),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0002", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0004", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0006", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0008", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0010", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0008", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0006", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0004", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0002", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.JUMP) },
                            PlayMode.CRYING);
                }
            } else {
                // Only the third control flag is on while the dirty frames play.
                setControlsEnabled(false, false, true, false, false, false,
                        false);
                animator.reset();
                animator.play(this, babyImage,
                        DirtyFrameSet.create(resources, packageName),
                        PlayMode.DIRTY);
            }
            // The pending flag is only looked at on the setup path. It is cleared before check()
            // runs, so one set flag leads to exactly one check, and a check that throws is not
            // retried on the next resume.
            if (GameFlags.pending == true) {
                GameFlags.pending = false;
                achievementTracker.check();
            }
        } else if (initialized == true) {
            initialized = false;
        }
    }

    @Override
    protected void onPause() {
        // The cleanup runs only when inForeground is false. When it is true, the sensor and
        // preference listeners stay registered, open dialogs stay up, and the animation and
        // initialized flag are left as they are.
        if (inForeground == false) {
            sensorManager.unregisterListener(motionDetector);
            SharedPreferences sp = getSharedPreferences("preferences_my_baby_default_model", 0);
            sp.unregisterOnSharedPreferenceChangeListener(preferenceListener);

            // Both dialogs may be null if they were never shown, hence the null checks before
            // dismissing.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            if (dialog != null) {
                dialog.dismiss();
            }

            // The animation stops while paused. onResume builds a new one from the current state
            // instead of continuing this one.
            animator.reset();
            // Clearing initialized here means a full pause always makes the next onResume choose
            // and start the animation again.
            initialized = false;
            DeviceChecks.clear();

            // The progress bar is hidden here, so it is never visible when the activity comes
            // back.
            progressBar.setVisibility(View.INVISIBLE);
        }
        super.onPause();
        vunglePub.onPause();
    }
}

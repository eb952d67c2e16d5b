/*
 * Drives the record flow on a real AcMain. Clicking record opens an AlertDialog, switches the
 * animator to LISTEN and starts a MediaRecorder. Closing the dialog by done, cancel or the 20 s
 * limit stops recording and plays the recording through a MediaPlayer while talking frames loop.
 * When the voice ends, the mode goes back to NORMAL. setUp gives the recording a fake 3 s duration
 * and collects every MediaPlayer shadow, so a test can find the voice player. tearDown resets the
 * static state that ProfileStore and DeviceChecks keep between tests.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.idle;
import static com.dortetia.baby.Screens.startMain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.profile.ProfileStore;
import com.dortetia.baby.state.DeviceChecks;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Issue 5: the record button, the baby listening, and talking back when the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class TalkBackTest {

    /**
     * Every player shadow created during the test, in creation order; the last one whose source is
     * the profile's file is the voice.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private AcMain main;

    @Before
    public void start() {
        main = startMain();
        // Playing the recording lasts 3000 ms with no preparation delay, which is what the wait
        // after the talking frames is timed against.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ProfileStore.getCurrent().getFile().getPath()),
                new ShadowMediaPlayer.MediaInfo(3_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void restoreStatics() {
        ShadowMediaPlayer.setCreateListener(null);
        ProfileStore.getCurrent().stopRecording();
        ProfileStore.getCurrent().stop();
        ProfileStore.getCurrent().setCallback(null);
        DeviceChecks.clear();
        DeviceChecks.food = DeviceChecks.bathroom = DeviceChecks.fun = DeviceChecks.sleeping = null;
    }

    @Test
    public void recordButtonOpensTheDialogAndTheBabyListens() {
        AlertDialog dialog = record();
        assertTrue(dialog.isShowing());
        assertEquals(PlayMode.LISTEN, main.animator.getPlayMode());
        // After 300 ms the listening frames are showing, and the dialog's record image must show
        // the same frame as the baby.
        idle(300);
        assertTrue(frame(main.babyImage).startsWith("baby_left_"));
        assertEquals(frame(main.babyImage), frame((ImageView) dialog.findViewById(R.id.b_dialog_record)));

        // The recorder is read from a private field; the recording state with MIC as source shows
        // that recording really started.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(ProfileStore.getCurrent(), "recorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // The recording goes into a Baby directory on external storage, which the click must have
        // created.
        File baby = new File(Environment.getExternalStorageDirectory(), "Baby");
        assertTrue(baby.isDirectory());
        assertEquals(baby, new File(recorder.getOutputPath()).getParentFile());

        Chronometer chronometer = (Chronometer) dialog.findViewById(R.id.chronometer_dialog);
        // The chronometer shows elapsed mm:ss, so 3000 ms reads 00:03; the dialog is still open
        // because 3 s is under the limit.
        idle(3_000);
        assertEquals("00:03", chronometer.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(PlayMode.LISTEN, main.animator.getPlayMode());
    }

    @Test
    public void doneOrCancelClosesTheDialogAndTheBabyTalksBackUntilTheVoiceEnds() {
        AlertDialog dialog = record();
        idle(2_000);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the close handling posted on the looper run before the checks.
        idle(10);
        assertTalksBackThenIdle(dialog);

        dialog = record();
        idle(2_000);
        dialog.cancel();
        idle(10);
        assertTalksBackThenIdle(dialog);
    }

    @Test
    public void twentySecondsOfListeningSwitchToTalking() {
        AlertDialog dialog = record();
        // 19 500 ms is still under the limit; another 1 550 ms brings the total to 21 050 ms.
        idle(19_500);
        assertTrue(dialog.isShowing());
        assertEquals(PlayMode.LISTEN, main.animator.getPlayMode());
        idle(1_550); // a tick once a second: the first one past 20 s
        assertTalksBackThenIdle(dialog);
    }

    private AlertDialog record() {
        main.findViewById(R.id.b_baby_record).performClick();
        // Only the dialog the click just opened can be the latest one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Robolectric's window session never reports a window visible (getWindowVisibility() is
        // GONE), and a Chronometer ticks only in a visible window: tell it what a device would.
        dialog.findViewById(R.id.chronometer_dialog).dispatchWindowVisibilityChanged(View.VISIBLE);
        return dialog;
    }

    private void assertTalksBackThenIdle(AlertDialog dialog) {
        assertFalse(dialog.isShowing());
        assertEquals(PlayMode.TALKING, main.animator.getPlayMode());
        assertFalse(main.animator.isRunning());
        Chronometer chronometer = (Chronometer) dialog.findViewById(R.id.chronometer_dialog);
        // Kept to show later that the chronometer stopped when the dialog closed.
        String stopped = chronometer.getText().toString();
        DataSource file = DataSource.toDataSource(ProfileStore.getCurrent().getFile().getPath());
        // The last matching player is taken, so each of the two rounds in a test finds its own
        // voice; get() fails if none was created.
        ShadowMediaPlayer voice = players.stream().filter(p -> file.equals(p.getDataSource())).reduce((a, b) -> b).get();
        assertEquals(ShadowMediaPlayer.State.STARTED, voice.getState());
        // The field being null shows the recorder was released, not only stopped.
        assertNull(ReflectionHelpers.getField(ProfileStore.getCurrent(), "recorder"));

        // 25 steps of 40 ms cover 1000 ms of talking. Frames are collected from step 13 on (520 ms
        // in), and more than one distinct frame there shows the loop keeps cycling.
        Set<String> secondLoop = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            idle(40);
            assertTrue(frame(main.babyImage).startsWith("baby_talk_"));
            if (i >= 13) {
                secondLoop.add(frame(main.babyImage));
            }
        }
        assertTrue("the talking frames loop", secondLoop.size() > 1);
        assertEquals(PlayMode.TALKING, main.animator.getPlayMode());

        // Counted from the close: 10 + 1000 + 2100 = 3110 ms, past the 3000 ms voice.
        idle(2_100); // the voice (3 s) has ended
        assertEquals(PlayMode.NORMAL, main.animator.getPlayMode());
        assertEquals(ShadowMediaPlayer.State.END, voice.getState());
        idle(200);
        // Back in NORMAL mode the baby shows its idle or blink frames.
        assertTrue(frame(main.babyImage).matches("baby_(frame|blink)_.*"));
        assertEquals(stopped, chronometer.getText().toString());
    }

    /**
     * Works only for drawables inflated from a resource id.
     */
    private static String frame(ImageView view) {
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}

package com.dortetia.baby.animation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.dortetia.baby.AcMain;
import com.dortetia.baby.frames.BathroomFrames;
import com.dortetia.baby.model.AnimationFrame;
import com.dortetia.baby.profile.ProfileStore;
import com.dortetia.baby.sound.SoundPlayer;

/**
 * Shows one frame after another on the baby's ImageView, on the main looper. A SOUND frame plays
 * its sound, START marks where the loop restarts and JUMP goes back to it; without a JUMP the last
 * frame stays. Frames are drawable ids of the skin's Resources that AcMain holds.
 * <p>
 * LISTEN records the microphone into the voice profile and runs the chronometer while its frames
 * loop; TALKING stops both, plays the recording back while the talking frames loop, and
 * onCallback() shows the idle frames again when the playback has ended.
 */
public class FrameAnimator {

    /** How long each frame stays on screen. */
    static final long FRAME_MILLIS = 80;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    private AcMain activity;
    private ImageView view;
    /** A second view that shows the frames while the baby listens or talks, such as the dialog's image. */
    private ImageView target;
    private AnimationFrame[] frames;
    private int next;
    private int start;
    private PlayMode playMode;
    private SoundPlayer soundPlayer;

    private ProfileStore profile;
    private Chronometer timer;
    private boolean listening;

    public void play(Activity activity, ImageView view, AnimationFrame[] frames, PlayMode mode) {
        stop();
        this.activity = (AcMain) activity;
        this.view = view;
        this.target = null;
        this.frames = frames;
        this.playMode = mode;
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer(activity);
        }
        next = 0;
        start = 0;
        handler.post(step);
    }

    /** LISTEN: the frames loop while the microphone records into the profile and the timer counts. */
    public void play(Activity activity, ImageView view, AnimationFrame[] frames, ProfileStore profile,
            ImageView target, Chronometer timer, PlayMode mode) {
        play(activity, view, frames, mode);
        this.target = target;
        this.profile = profile;
        this.timer = timer;
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        profile.startRecording();
        listening = true;
    }

    /** TALKING: ends the recording and plays it back while the frames loop with the flags of frameData. */
    public void play(Activity activity, ImageView view, AnimationFrame[] frames, FrameFlag[] frameData,
            ProfileStore profile, ImageView target, Chronometer timer, PlayMode mode) {
        timer.stop();
        profile.stopRecording();
        listening = false;
        AnimationFrame[] talking = new AnimationFrame[frames.length];
        for (int i = 0; i < frames.length; i++) {
            talking[i] = new AnimationFrame(frames[i].drawable, frames[i].sound, frameData[i]);
        }
        play(activity, view, talking, mode);
        this.target = target;
        this.profile = profile;
        profile.play();
    }

    /** Stops the frames where they are; a recording or playback goes on. */
    public void stop() {
        handler.removeCallbacks(step);
    }

    /** Stops the frames, the recording and the playback, and forgets the mode. */
    public void reset() {
        stop();
        if (profile != null) {
            if (listening) {
                timer.stop();
                profile.stopRecording();
                listening = false;
            }
            profile.stop();
        }
        playMode = null;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /** True while the baby listens, so the next record request makes it talk. */
    public boolean isRunning() {
        return listening;
    }

    /** The voice playback has ended: the talking baby goes back to its idle frames. */
    public void onCallback() {
        if (playMode == PlayMode.TALKING) {
            play(activity, view, BathroomFrames.loadFrames(activity.resources, activity.packageName), PlayMode.NORMAL);
        }
    }

    private void showNext() {
        AnimationFrame frame = frames[next];
        if (frame.drawable != 0) {
            view.setImageDrawable(activity.resources.getDrawable(frame.drawable, null));
            if (target != null) {
                target.setImageDrawable(activity.resources.getDrawable(frame.drawable, null));
            }
        }
        if (frame.flag == FrameFlag.START) {
            start = next;
        } else if (frame.flag == FrameFlag.SOUND) {
            soundPlayer.play(frame.sound);
        }
        if (frame.flag == FrameFlag.JUMP) {
            next = start;
        } else if (next + 1 < frames.length) {
            next++;
        } else {
            return;
        }
        handler.postDelayed(step, FRAME_MILLIS);
    }
}

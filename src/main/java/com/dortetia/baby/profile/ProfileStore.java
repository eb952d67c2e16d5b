package com.dortetia.baby.profile;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Environment;

import com.dortetia.baby.callback.Callback;

import java.io.File;
import java.io.IOException;

/**
 * The voice profile: the recording's file in the Baby folder that AcMain makes on external
 * storage, and how it is played back (higher pitched, as the baby's own voice). The callback
 * hears when a playback has ended.
 */
public class ProfileStore {

    private static final ProfileStore current = new ProfileStore("voice.3gp", 1.6f);

    private final String fileName;
    private final float pitch;
    private Callback callback;
    private MediaRecorder recorder;
    private MediaPlayer player;

    private ProfileStore(String fileName, float pitch) {
        this.fileName = fileName;
        this.pitch = pitch;
    }

    public static ProfileStore getCurrent() {
        return current;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public File getFile() {
        return new File(Environment.getExternalStorageDirectory(), "Baby/" + fileName);
    }

    /** Records the microphone into the file; a microphone that can't be had records nothing. */
    public void startRecording() {
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(getFile().getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Plays the recording back; the callback is called when it ends, or at once if it can't play. */
    public void play() {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finished();
            }
        });
        try {
            player.setDataSource(getFile().getPath());
            player.prepare();
            player.setPlaybackParams(new PlaybackParams().setPitch(pitch));
            player.start();
        } catch (IOException | RuntimeException e) {
            finished();
        }
    }

    /** Stops a playback without calling the callback. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void finished() {
        stop();
        if (callback != null) {
            callback.call();
        }
    }
}

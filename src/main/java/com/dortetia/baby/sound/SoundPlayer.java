package com.dortetia.baby.sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays raw sounds once each, for the screen that holds it.
 */
public class SoundPlayer {

    private final Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /** Plays the raw sound once; nothing when it cannot be loaded. */
    public void play(int rawRes) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}

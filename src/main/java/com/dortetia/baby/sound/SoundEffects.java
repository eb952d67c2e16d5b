package com.dortetia.baby.sound;

import android.content.Context;

/**
 * Plays a one-off sound without keeping a player around.
 */
public final class SoundEffects {

    private SoundEffects() {
    }

    public static void play(Context context, int rawRes) {
        new SoundPlayer(context).play(rawRes);
    }
}

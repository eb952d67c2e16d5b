package org.androidsoft.utils.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in, written here from its callers, for the androidsoft library's sound manager (the
 * library is not served). All static, on a SoundPool: init(Context) sets it up, isInitialized() tells
 * whether it is set up, addSound(id, raw) adds a sound under an id, playSound(id) plays it,
 * stopSounds() stops what plays and release() releases the pool.
 */
public final class SoundManager {

    private static SoundPool pool;

    private static Context context;

    /**
     * Caller's id -> SoundPool sound id.
     */
    private static SparseIntArray sounds;

    private static final List<Integer> streams = new ArrayList<Integer>();

    public static void init(final Context ctx) {
        context = ctx.getApplicationContext();
        pool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        sounds = new SparseIntArray();
    }

    public static boolean isInitialized() {
        return pool != null;
    }

    /**
     * Stops every sound still playing.
     */
    public static void stopSounds() {
        for (int stream : streams) {
            pool.stop(stream);
        }
        streams.clear();
    }

    public static void addSound(final int id, final int rawRes) {
        sounds.put(id, pool.load(context, rawRes, 1));
    }

    public static void playSound(final int id) {
        streams.add(pool.play(sounds.get(id), 1f, 1f, 1, 0, 1f));
    }

    public static void release() {
        pool.release();
        pool = null;
        streams.clear();
    }
}

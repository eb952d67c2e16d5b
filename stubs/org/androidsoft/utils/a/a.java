package org.androidsoft.utils.a;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in, written here from its callers, for the androidsoft library's sound manager (the
 * library is not served). All static, on a SoundPool: a(Context) sets it up, c() tells whether it
 * is set up, a(id, raw) adds a sound under an id, a(id) plays it, a() stops what plays and b()
 * releases the pool.
 */
public final class a {

    private static SoundPool pool;

    private static Context context;

    /**
     * Caller's id -> SoundPool sound id.
     */
    private static SparseIntArray sounds;

    private static final List<Integer> streams = new ArrayList<Integer>();

    public static void a(final Context ctx) {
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

    public static boolean c() {
        return pool != null;
    }

    /**
     * Stops every sound still playing.
     */
    public static void a() {
        for (int stream : streams) {
            pool.stop(stream);
        }
        streams.clear();
    }

    public static void a(final int id, final int rawRes) {
        sounds.put(id, pool.load(context, rawRes, 1));
    }

    public static void a(final int id) {
        streams.add(pool.play(sounds.get(id), 1f, 1f, 1, 0, 1f));
    }

    public static void b() {
        pool.release();
        pool = null;
        streams.clear();
    }
}

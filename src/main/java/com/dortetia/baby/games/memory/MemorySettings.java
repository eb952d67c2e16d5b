package com.dortetia.baby.games.memory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Memory game settings kept in their own preferences file: the card set (0 fruits, 1 halloween,
 * 2 sports, 3 foods), sound on or off, and the hiscore, the fewest moves of a finished game (200
 * means none yet). init(Context) must run before the first use; AcMemory calls it.
 */
public final class MemorySettings {

    /**
     * The hiscore when no game has been finished yet.
     */
    public static final int NO_HISCORE = 200;

    private static final String KEY_MODE = "mode";

    private static final String KEY_SOUND = "sound";

    private static final String KEY_HISCORE = "hiscore";

    private static MemorySettings instance;

    private final SharedPreferences preferences;

    private MemorySettings(final Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences("memory_settings", Context.MODE_PRIVATE);
    }

    public static void init(final Context context) {
        if (instance == null) {
            instance = new MemorySettings(context);
        }
    }

    public static int getMode() {
        return instance.preferences.getInt(KEY_MODE, 0);
    }

    public static void setMode(final int mode) {
        instance.preferences.edit().putInt(KEY_MODE, mode).apply();
    }

    public static boolean isSoundEnabled() {
        return instance.preferences.getBoolean(KEY_SOUND, true);
    }

    public static void setSoundEnabled(final boolean enabled) {
        instance.preferences.edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    public static int getHiscore() {
        return instance.preferences.getInt(KEY_HISCORE, NO_HISCORE);
    }

    public static void setHiscore(final int moves) {
        instance.preferences.edit().putInt(KEY_HISCORE, moves).apply();
    }

    public static void resetHiscore() {
        setHiscore(NO_HISCORE);
    }
}

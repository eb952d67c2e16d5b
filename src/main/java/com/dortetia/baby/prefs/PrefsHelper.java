package com.dortetia.baby.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's values in its one preferences file, the one AcMain listens to.
 */
public final class PrefsHelper {

    private static final String FILE = "preferences_my_baby_default_model";

    private PrefsHelper() {
    }

    /** The preferences file itself, for values the helpers below don't cover. */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored string, "" when absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored flag, false when absent. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /** The stored number, 0 when absent; never null. */
    public static Integer getInteger(Context context, String key) {
        return Integer.valueOf(prefs(context).getInt(key, 0));
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}

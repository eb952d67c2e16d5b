package com.dortetia.baby.counter;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortetia.baby.prefs.PrefsHelper;

/**
 * Lets the stats fall with the time since the last update: one point per full step. While the
 * baby sleeps its energy rises instead.
 */
public final class DayCounter {

    private static final String LAST_UPDATE = "EXTRA_LAST_UPDATE";
    /** Six minutes a point. */
    private static final long STEP_MS = 6 * 60 * 1000;

    private DayCounter() {
    }

    public static void update(Context context) {
        SharedPreferences prefs = PrefsHelper.prefs(context);
        long now = System.currentTimeMillis();
        if (!prefs.contains(LAST_UPDATE)) {
            prefs.edit().putLong(LAST_UPDATE, now).apply();
            return;
        }
        long last = prefs.getLong(LAST_UPDATE, now);
        long steps = (now - last) / STEP_MS;
        if (steps <= 0) {
            return;
        }
        // only whole steps are taken off the time, so the remainder counts next time
        prefs.edit().putLong(LAST_UPDATE, last + steps * STEP_MS).apply();

        int points = (int) Math.min(steps, 100);
        fall(context, "EXTRA_FOOD", points);
        fall(context, "EXTRA_BATHROOM", points);
        fall(context, "EXTRA_FUN", points);
        if (PrefsHelper.getBoolean(context, "EXTRA_IS_SLEEPING")) {
            int energy = PrefsHelper.getInt(context, "EXTRA_SLEEPING", 40);
            PrefsHelper.putInt(context, "EXTRA_SLEEPING", Math.min(100, energy + points));
        } else {
            fall(context, "EXTRA_SLEEPING", points);
        }
    }

    private static void fall(Context context, String key, int points) {
        int value = PrefsHelper.getInt(context, key, 40);
        PrefsHelper.putInt(context, key, Math.max(0, value - points));
    }
}

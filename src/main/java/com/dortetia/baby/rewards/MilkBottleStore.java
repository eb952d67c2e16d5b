package com.dortetia.baby.rewards;

import android.content.Context;

import com.dortetia.baby.prefs.PrefsHelper;

/**
 * What the games win: milk bottles, and score that fills the level.
 */
public final class MilkBottleStore {

    private MilkBottleStore() {
    }

    /** Adds to the bottle count (4 when never stored). */
    public static void addMilkBottles(Context context, int count) {
        int bottles = PrefsHelper.getInt(context, "EXTRA_MILK_BOTTLES_COUNT", 4);
        PrefsHelper.putInt(context, "EXTRA_MILK_BOTTLES_COUNT", bottles + count);
    }

    /** Adds to the level progress; each full 100 raises the level, the remainder is kept. */
    public static void addScore(Context context, int score) {
        int complete = PrefsHelper.getInteger(context, "EXTRA_LEVEL_COMPLETE") + score;
        int level = PrefsHelper.getInteger(context, "EXTRA_LEVEL");
        PrefsHelper.putInt(context, "EXTRA_LEVEL", level + complete / 100);
        PrefsHelper.putInt(context, "EXTRA_LEVEL_COMPLETE", complete % 100);
    }
}

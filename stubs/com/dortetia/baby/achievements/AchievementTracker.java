package com.dortetia.baby.achievements;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the game service's sign-in and achievements, which are not rebuilt: every call is
 * kept working and reaches nothing.
 */
public class AchievementTracker {

    public static void init(Context context) {
    }

    public static void register(Activity activity) {
    }

    public static void connect() {
    }

    public static void check() {
    }

    public static void refresh() {
    }

    public static void update() {
    }

    public static void track(Activity activity) {
    }
}

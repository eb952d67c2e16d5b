package com.dortetia.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers the screen tests share: the app's preferences, starting AcMain, the main looper, what views show. */
final class Screens {

    private Screens() {
    }

    /** The preferences AcMain keeps the baby's name, stats and answers in. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences_my_baby_default_model", Context.MODE_PRIVATE);
    }

    /** Stores the baby's name and the rate prompt as answered, then sets AcMain up; the looper is not run after. */
    static ActivityController<AcMain> start(String name) {
        prefs().edit().putString("EXTRA_BABY_NAME", name).putBoolean("EXTRA_RATE_ME_DONT_SHOW_3", true).commit();
        return Robolectric.buildActivity(AcMain.class).setup();
    }

    /** The main screen of a baby named Bob, with no naming dialog or rate prompt in the way. */
    static AcMain startMain() {
        return start("Bob").get();
    }

    /** Moves the main looper's clock on by ms, running what falls due. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The drawables iv_motion shows on its next n frames. */
    static List<String> frames(AcMain activity, int n) {
        ImageView view = activity.findViewById(R.id.iv_motion);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            idle(i == 0 ? 0 : 80);
            names.add(activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()));
        }
        return names;
    }

    /** The text of the TextView with this id. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

package com.dortetia.baby.state;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.dortetia.baby.prefs.PrefsHelper;

/**
 * The baby's four stats as AcMain last read them, and the care activity that fills one of them
 * step by step up to 100 while the progress bar shows it.
 */
public final class DeviceChecks {

    public static Integer food;
    public static Integer bathroom;
    public static Integer fun;
    public static Integer sleeping;

    /** Time between two one-point steps. */
    private static final long STEP_MS = 100;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable running;

    private DeviceChecks() {
    }

    /** Stops a running care activity. */
    public static void clear() {
        if (running != null) {
            handler.removeCallbacks(running);
            running = null;
        }
    }

    /**
     * Shows the bar and raises the type's stat by one point a step up to 100, then hides the bar.
     * Feeding first uses one milk bottle.
     */
    public static void start(final Activity activity, final ProgressBar bar, ActivityType type) {
        final String key;
        switch (type) {
            case FOOD:
                key = "EXTRA_FOOD";
                int bottles = PrefsHelper.getInt(activity, "EXTRA_MILK_BOTTLES_COUNT", 4);
                PrefsHelper.putInt(activity, "EXTRA_MILK_BOTTLES_COUNT", bottles - 1);
                break;
            case BATHROOM:
                key = "EXTRA_BATHROOM";
                break;
            default:
                key = "EXTRA_FUN";
                break;
        }
        bar.setMax(100);
        bar.setProgress(PrefsHelper.getInt(activity, key, 40));
        bar.setVisibility(View.VISIBLE);
        running = new Runnable() {
            @Override
            public void run() {
                int value = Math.min(100, PrefsHelper.getInt(activity, key, 40) + 1);
                PrefsHelper.putInt(activity, key, value);
                bar.setProgress(value);
                if (value < 100) {
                    handler.postDelayed(this, STEP_MS);
                } else {
                    bar.setVisibility(View.INVISIBLE);
                    running = null;
                }
            }
        };
        handler.postDelayed(running, STEP_MS);
    }
}

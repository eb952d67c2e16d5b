package com.dortetia.baby.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

/**
 * View animations of the screens: entry and exit animations, the click pulse, and screen changes
 * that start with the pulse.
 */
public final class ViewAnimator {

    private static final long PULSE_MILLIS = 100;

    private ViewAnimator() {
    }

    /** Plays the animation resource on the view. */
    public static void animate(Context context, View view, int anim) {
        view.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }

    /** Plays the animation resource on the view and closes the activity when it has ended. */
    public static void animateOut(Activity activity, View view, int anim) {
        Animation animation = AnimationUtils.loadAnimation(activity, anim);
        view.startAnimation(animation);
        finishAfter(activity, animation.getDuration());
    }

    /** A short pulse that shows the view was tapped. */
    public static void animateClick(Context context, View view) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(PULSE_MILLIS);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        view.startAnimation(pulse);
    }

    public static void startActivity(Activity activity, Intent intent, View view) {
        animateClick(activity, view);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, View view) {
        animateClick(activity, view);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Pulses the view, then closes the activity. */
    public static void closeWithAnimation(Activity activity, View view) {
        animateClick(activity, view);
        finishAfter(activity, 2 * PULSE_MILLIS);
    }

    private static void finishAfter(final Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, delayMillis);
    }
}

/*
 * Launches the app's launcher activity under Robolectric and prints a text dump of its screen for
 * a person to read; nothing is asserted. start() finds the launcher through the package manager,
 * drives the activity to the resumed state, and lets the main looper run. It then passes the decor
 * view to print(), which walks the view tree depth first. After that it dumps the latest dialog if
 * it is still showing, and names the activity that was started next, if any.
 */
package com.dortetia.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does: the launcher activity named by the manifest is created, its main
 * looper runs for a while, and what the screen shows is printed. Run with
 * {@code mvn -q test -Dtest=StartApp}; the test command leaves it out (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the test then stops with an exception on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the manifest's launcher is not an Activity, so buildActivity gets a
        // typed class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in order, so the dump shows a
        // fully shown screen.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // On the paused main looper, nothing posted with a delay runs until the clock is moved;
        // two seconds lets posted and delayed startup work run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // The latest dialog may already be dismissed, hence the isShowing check before dumping it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        // Takes the first queued start intent off the shadow's list; null means the activity
        // started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("== started next: " + next.getComponent().getClassName());
        }
    }

    /**
     * Prints one line per visible view, indented two spaces per depth. A view that is not VISIBLE
     * is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isEnabled() ? " enabled" : " disabled");
        // An ImageView's own drawable says more than its background, so it is used in place of the
        // background.
        Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        // Only drawables inflated from a resource carry a positive id; others are left out of the
        // line.
        int resource = image == null ? 0 : shadowOf(image).getCreatedFromResId();
        if (resource > 0) {
            line.append(" image=").append(view.getResources().getResourceEntryName(resource));
        }
        System.out.println(line);
        // Children are printed in child order, one level deeper.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

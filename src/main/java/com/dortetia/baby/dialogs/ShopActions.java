/*
 * Builds the main screen's AlertDialogs. The name dialog writes into preferences and the header
 * view. The offer dialogs all go through showOffer, whose positive button opens a market details
 * link for a package through UrlLauncher. showSkinShop and each showGameOffer differ only in their
 * title, message and fixed package, while showMissingPackage takes the package from its caller.
 */
package com.dortetia.baby.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dortetia.baby.R;
import com.dortetia.baby.prefs.PrefsHelper;
import com.dortetia.baby.util.UrlLauncher;

/**
 * The main screen's dialogs: naming the baby, and the offers that open an app's market page.
 */
public final class ShopActions {

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private ShopActions() {
    }

    /** Asks for the baby's name; a non-empty one is stored and shown on the header. */
    public static void askBabyName(final Context context, final TextView header) {
        // A single-line field keeps the entered name on one line.
        final EditText input = new EditText(context);
        input.setHint(R.string.shop_name_hint);
        input.setSingleLine(true);
        // The dialog has only a positive button, so leaving it any other way keeps the stored name
        // as it was.
        new AlertDialog.Builder(context)
                .setTitle(R.string.shop_name_title)
                .setView(input)
                .setPositiveButton(R.string.shop_name_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes a name of only spaces, such as "  ", count as empty and
                        // be ignored; otherwise the trimmed text is both saved under
                        // EXTRA_BABY_NAME and shown.
                        String name = input.getText().toString().trim();
                        if (!name.isEmpty()) {
                            PrefsHelper.putString(context, "EXTRA_BABY_NAME", name);
                            header.setText(name);
                        }
                    }
                })
                .show();
    }

    /**
     * The dialog is shown with context, but the market link is opened with the activity, so the
     * two roles can be filled by different objects.
     */
    public static void showSkinShop(Context context, Activity activity) {
        showOffer(context, activity, R.string.shop_skin_title, R.string.shop_skin_message,
                "com.fentazy.mybaby2");
    }

    public static void showGameOffer106(Context context, Activity activity) {
        showOffer(context, activity, R.string.game_my_lady_baby, R.string.shop_game_message,
                "com.fentazy.mybaby.lady");
    }

    public static void showGameOffer107(Context context, Activity activity) {
        showOffer(context, activity, R.string.game_cow_farm, R.string.shop_game_message,
                "com.exampledev.cowfarm");
    }

    public static void showGameOffer108(Context context, Activity activity) {
        showOffer(context, activity, R.string.game_dino, R.string.shop_game_message,
                "com.exampledev.dino");
    }

    public static void showGameOffer109(Context context, Activity activity) {
        showOffer(context, activity, R.string.game_princess, R.string.shop_game_message,
                "com.exampledev.princess");
    }

    public static void showGameOffer110(Context context, Activity activity) {
        showOffer(context, activity, R.string.game_my_space_baby, R.string.shop_game_message,
                "com.exampledev.myspacebaby");
    }

    public static void showGameOffer112(Context context, Activity activity) {
        showOffer(context, activity, R.string.shop_playground_title, R.string.shop_game_message,
                "com.exampledev.playground");
    }

    /** Tells that the chosen skin's app is missing and offers its market page. */
    public static void showMissingPackage(Context context, String packageName) {
        // Here the same context both shows the dialog and opens the market page.
        showOffer(context, context, R.string.shop_missing_title, R.string.shop_missing_message,
                packageName);
    }

    /** A dialog whose positive button opens the package's market page; the other one closes it. */
    private static void showOffer(Context context, final Context opener, int title, int message,
            final String packageName) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.shop_get, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UrlLauncher.openUrl(opener, "market://details?id=" + packageName);
                    }
                })
                .setNegativeButton(R.string.shop_close, null)
                .show();
    }
}

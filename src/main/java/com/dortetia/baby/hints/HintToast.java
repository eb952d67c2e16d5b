package com.dortetia.baby.hints;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast showing a hint: an optional icon beside its text.
 */
public final class HintToast {

    private HintToast() {
    }

    /** Shows the text with the icon; duration is Toast.LENGTH_SHORT or LENGTH_LONG. */
    public static void show(Context context, int textRes, int iconRes, int duration) {
        show(context, context.getString(textRes), iconRes, duration);
    }

    /** Shows the text alone. */
    public static void show(Context context, String text, int duration) {
        show(context, text, 0, duration);
    }

    @SuppressWarnings("deprecation") // a custom view still shows while the app is in front
    private static void show(Context context, String text, int iconRes, int duration) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(0xCC000000);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            icon.setPadding(0, 0, padding, 0);
            layout.addView(icon);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        layout.addView(textView);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }
}

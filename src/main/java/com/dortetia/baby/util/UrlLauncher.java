package com.dortetia.baby.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Small helpers for labels and links.
 */
public final class UrlLauncher {

    private UrlLauncher() {
    }

    /** The label text of a count. */
    public static String format(int count) {
        return String.valueOf(count);
    }

    /** Opens the URL in whatever app views it. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

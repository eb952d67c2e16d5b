package com.dortetia.baby.games.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The games' font, from the app's assets.
 */
public final class GameTypefaces {

    private GameTypefaces() {
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Neon.ttf");
    }
}

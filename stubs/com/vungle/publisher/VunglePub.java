package com.vungle.publisher;

import android.content.Context;

/**
 * Stand-in for the Vungle ad service, which is not available here: it shows no ads, and
 * isAdPlayable() is false unless a test's own setAdPlayable(true) made it true.
 */
public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private boolean adPlayable;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void playAd() {
    }

    public boolean isAdPlayable() {
        return adPlayable;
    }

    /** For tests: makes isAdPlayable() answer the given value. */
    public void setAdPlayable(boolean adPlayable) {
        this.adPlayable = adPlayable;
    }
}

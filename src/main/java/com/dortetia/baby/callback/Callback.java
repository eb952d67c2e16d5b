package com.dortetia.baby.callback;

/**
 * Called when a piece of work that runs on its own, such as the voice playback, has ended.
 */
public interface Callback {
    void call();
}

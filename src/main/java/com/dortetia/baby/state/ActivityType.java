package com.dortetia.baby.state;

/**
 * The care activities that fill a stat: feeding, playing and bathing.
 */
public enum ActivityType {
    FOOD, FUN, BATHROOM
}

package com.dortetia.baby.style;

/**
 * The soft dark shadow under the games' texts.
 */
public final class TextShadowStyle {

    public static float shadowRadius = 3f;
    public static float shadowDx = 2f;
    public static float shadowDy = 2f;
    public static int shadowColor = 0xAA000000;

    private TextShadowStyle() {
    }
}

package com.dortetia.baby.animation;

/**
 * What the baby is doing while a frame sequence plays.
 */
public enum PlayMode {
    NORMAL, SLEEPING, CRYING, DIRTY, DRINKING_MILK, FUN, BATHROOM, LISTEN, TALKING
}

package com.dortetia.baby.animation;

/**
 * Marks a frame: START is where the loop restarts, JUMP goes back to START after it is shown, SOUND
 * plays the frame's sound.
 */
public enum FrameFlag {
    NO_FLAG, START, JUMP, SOUND
}

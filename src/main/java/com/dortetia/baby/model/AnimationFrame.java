package com.dortetia.baby.model;

import com.dortetia.baby.animation.FrameFlag;

/**
 * One frame of a baby animation: the drawable to show, the raw sound a SOUND frame plays and the
 * frame's flag.
 */
public class AnimationFrame {
    public final int drawable;
    public final int sound;
    public final FrameFlag flag;

    public AnimationFrame(int drawable, FrameFlag flag) {
        this(drawable, 0, flag);
    }

    public AnimationFrame(int drawable, int sound, FrameFlag flag) {
        this.drawable = drawable;
        this.sound = sound;
        this.flag = flag;
    }
}

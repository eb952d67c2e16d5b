package com.dortetia.baby.frames;

import android.content.res.Resources;

import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.model.AnimationFrame;

/**
 * The sleeping frames, and the builder the frame sets share.
 */
public class FrameLoader {

    /** Falling asleep, then breathing: the loop runs 0010 down to 0008 and back. */
    public static AnimationFrame[] getSleepingFrames(Resources resources, String packageName) {
        return build(resources, packageName, 9, "baby_sleep_0001", "baby_sleep_0002", "baby_sleep_0003",
                "baby_sleep_0004", "baby_sleep_0005", "baby_sleep_0006", "baby_sleep_0007", "baby_sleep_0008",
                "baby_sleep_0009", "baby_sleep_0010", "baby_sleep_0009", "baby_sleep_0008", "baby_sleep_0009");
    }

    /**
     * Looks the drawables up by name in the package. The frame at index start is flagged START and
     * the last one JUMP. getIdentifier gives 0 for a name the package lacks.
     */
    public static AnimationFrame[] build(Resources resources, String packageName, int start, String... names) {
        AnimationFrame[] frames = new AnimationFrame[names.length];
        for (int i = 0; i < names.length; i++) {
            FrameFlag flag = i == names.length - 1 ? FrameFlag.JUMP : i == start ? FrameFlag.START : FrameFlag.NO_FLAG;
            frames[i] = new AnimationFrame(resources.getIdentifier(names[i], "drawable", packageName), flag);
        }
        return frames;
    }
}

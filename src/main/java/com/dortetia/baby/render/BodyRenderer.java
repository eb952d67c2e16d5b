package com.dortetia.baby.render;

import android.content.res.Resources;

import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.frames.FrameLoader;
import com.dortetia.baby.model.AnimationFrame;

/**
 * The talking frames, and their flags, which the animator applies while the voice plays back.
 */
public class BodyRenderer {

    public static AnimationFrame[] loadFrames(Resources resources, String packageName) {
        return FrameLoader.build(resources, packageName, 0, "baby_talk_0002", "baby_talk_0004", "baby_talk_0006",
                "baby_talk_0008", "baby_talk_0006", "baby_talk_0004");
    }

    /** One flag for each talking frame: the loop starts at the first and jumps back at the last. */
    public static FrameFlag[] loadFrameData(Resources resources, String packageName) {
        AnimationFrame[] frames = loadFrames(resources, packageName);
        FrameFlag[] flags = new FrameFlag[frames.length];
        for (int i = 0; i < frames.length; i++) {
            flags[i] = frames[i].flag;
        }
        return flags;
    }
}

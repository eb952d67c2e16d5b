package com.dortetia.baby.frames;

import android.content.res.Resources;

import com.dortetia.baby.model.AnimationFrame;

import java.util.Arrays;

/**
 * The idle frames: the baby blinks now and then.
 */
public class BathroomFrames {

    /** A blink, then the idle frame held; the whole set loops. */
    public static AnimationFrame[] loadFrames(Resources resources, String packageName) {
        String[] names = new String[40];
        Arrays.fill(names, "baby_frame_1");
        String[] blink = {"baby_blink_0002", "baby_blink_0004", "baby_blink_0006", "baby_blink_0008", "baby_blink_0010",
                "baby_blink_0008", "baby_blink_0006", "baby_blink_0004", "baby_blink_0002"};
        System.arraycopy(blink, 0, names, 1, blink.length);
        return FrameLoader.build(resources, packageName, 0, names);
    }
}

/*
 * Builds the drinking loop with FrameLoader from sixteen named drawables, rising from 0002 to 0016
 * and falling back to 0004. The first frame is START and the last is JUMP, so playback cycles
 * through all sixteen.
 */
package com.dortetia.baby.frames;

import android.content.res.Resources;

import com.dortetia.baby.model.AnimationFrame;

/**
 * The frames of the baby drinking its milk bottle.
 */
public class MilkFrames {

    public static AnimationFrame[] getFrames(Resources resources, String packageName) {
        return FrameLoader.build(resources, packageName, 0, "baby_milk_0002", "baby_milk_0004", "baby_milk_0006",
                "baby_milk_0008", "baby_milk_0010", "baby_milk_0012", "baby_milk_0014", "baby_milk_0015", "baby_milk_0016",
                "baby_milk_0015", "baby_milk_0014", "baby_milk_0012", "baby_milk_0010", "baby_milk_0008", "baby_milk_0006",
                "baby_milk_0004");
    }
}

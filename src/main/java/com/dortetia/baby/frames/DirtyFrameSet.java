package com.dortetia.baby.frames;

import android.content.res.Resources;

import com.dortetia.baby.model.AnimationFrame;

/**
 * The frames of the dirty baby that needs a bath.
 */
public class DirtyFrameSet {

    public static AnimationFrame[] getFrames(Resources resources, String packageName) {
        return FrameLoader.build(resources, packageName, 0, "baby_dirty_0002", "baby_dirty_0004", "baby_dirty_0006",
                "baby_dirty_0008", "baby_dirty_0006", "baby_dirty_0004");
    }
}

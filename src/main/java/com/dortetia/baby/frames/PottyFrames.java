/*
 * Builds the ten bath frames with FrameLoader, then turns one of them into a sound frame.
 */
package com.dortetia.baby.frames;

import android.content.res.Resources;

import com.dortetia.baby.R;
import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.model.AnimationFrame;

/**
 * The bath frames: the shower sound on image 4, the loop from image 10 to 20.
 */
public class PottyFrames {

    public static AnimationFrame[] getFrames(Resources resources, String packageName) {
        AnimationFrame[] frames = FrameLoader.build(resources, packageName, 4, "baby_bathroom_0002", "baby_bathroom_0004",
                "baby_bathroom_0006", "baby_bathroom_0008", "baby_bathroom_0010", "baby_bathroom_0012",
                "baby_bathroom_0014", "baby_bathroom_0016", "baby_bathroom_0018", "baby_bathroom_0020");
        // Index 1 is baby_bathroom_0004; its drawable is kept and its flag becomes SOUND with
        // baby_shower. Because START is at index 4 (0010), the JUMP never returns to it, so the
        // sound plays only on the first pass.
        frames[1] = new AnimationFrame(frames[1].drawable, R.raw.baby_shower, FrameFlag.SOUND);
        return frames;
    }
}

package com.dortetia.baby;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.dortetia.baby.c.FrameAnimator;
import com.dortetia.baby.c.FrameFlag;
import com.dortetia.baby.c.PlayMode;
import com.dortetia.baby.f.AnimationState;
import com.dortetia.baby.j.AnimationFrame;
import com.vungle.publisher.VunglePub;

/**
 * Activity that shows the baby image and drives its frame animation. The same object serves as
 * click and long-click listener.
 */
public class AcMain extends Activity implements
                                            View.OnClickListener,
                                            View.OnLongClickListener {

    public Resources resources;
    String packageName;
    ImageView babyImage;
    /**
     * One animator per activity, reused by every call to startAnimation.
     */
    public FrameAnimator animator = new FrameAnimator();
    private AnimationState animationState = new AnimationState();
    final VunglePub vunglePub = VunglePub.getInstance();

    /**
     * Builds the full frame sequence and hands it to the animator. resources and babyImage must be
     * set before this is called, since both are used here without a check. The identifiers are
     * looked up again on every call.
     */
    public final void startAnimation() {
        // Stops whatever the animator is playing before the new array is passed to play, so a
        // second call replaces the running sequence instead of starting beside it.
        animator.stop();

        // The order of this array is the whole script. Indices run 0 for rest, 1 to 12 for the
        // left turn, 13 to 23 for the way back, 24 for the START frame, 25 to 33 for the blink, 34
        // to 84 for the 51 wait frames and 85 for JUMP, 86 frames in all. Inserting or removing a
        // frame before index 24 moves where the marked part begins.
        AnimationFrame[] frames = new AnimationFrame[]{
                // resting frame
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),

                // left frames
                new AnimationFrame(resources.getIdentifier("baby_left_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0024", "drawable", packageName), FrameFlag.NO_FLAG),

                // left frames in reverse, back to rest
                new AnimationFrame(resources.getIdentifier("baby_left_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0002", "drawable", packageName), FrameFlag.NO_FLAG),

                // frame marked as the start of the repeated part
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.START),

                // blink frames
                new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),

                // wait frames (the number of them sets how long the pause lasts)
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),

                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.JUMP)
        };

        // Passes this activity, the view to draw into and the array, with PlayMode.NORMAL. The
        // START and JUMP flags placed in the array above mark the part to repeat.
        animator.play(this, babyImage, frames, PlayMode.NORMAL);
    }


}

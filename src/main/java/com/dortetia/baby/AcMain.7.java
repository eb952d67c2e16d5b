package com.dortetia.baby;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.dortetia.baby.c.FrameAnimator;
import com.dortetia.baby.c.PlayMode;
import com.dortetia.baby.f.FrameList;
import com.dortetia.baby.j.AnimationFrame;
import com.dortetia.baby.c.FrameFlag;

/**
 * Activity that shows the baby image and plays frame-by-frame sequences on it. It also acts as its
 * own click and long-click listener.
 */
public class AcMain extends Activity
		implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Used here only to look up drawables by name. It gets no value in this class body, so it must
	 * be set before startAnimation2 or that call throws a NullPointerException.
	 */
	public Resources resources;
	/**
	 * Package name passed to every drawable lookup. It has to be the package the drawables belong
	 * to, or the lookups find nothing. It gets no value here, so it must be assigned before
	 * startAnimation2 runs.
	 */
	String packageName;
	/**
	 * The view every frame is drawn into. It must be set before a sequence is started.
	 */
	ImageView babyImage;
	/**
	 * Created once with the activity and reused for every sequence rather than replaced, which is
	 * why startAnimation2 resets it first.
	 */
	public FrameAnimator animator = new FrameAnimator();

	private FrameList frameList = new FrameList();


	/** Plays the look-right and blink sequence on the baby image, then idles and jumps back. */
	public final void startAnimation2() {
		// The one shared animator is reset before this sequence is handed to it, so keep this call
		// ahead of play.
		animator.reset();
		// Frame order matters. Indices 0–23 are baby_frame_1, then the even-numbered right frames
		// up to 0024 and back down to 0002. 0024 appears only once, so the peak is shown a single
		// time. Index 24 is the only START frame and the last element is the only JUMP frame, so
		// inserting, moving or dropping entries shifts where those flags fall. The blink takes
		// indices 25–33 and is mirrored around 0010 in the same way. The trailing run of
		// baby_frame_1 entries holds the still pose for as many frames as there are copies.
		// getIdentifier returns 0 for a name with no matching drawable, so a renamed or misspelled
		// asset is not caught at compile time. The whole array and every name lookup are rebuilt
		// on each call.
		animator.play(this, babyImage, new AnimationFrame[]{

				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0002", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0010", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0012", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0014", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0016", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0018", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0020", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0022", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0024", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0022", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0020", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0018", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0016", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0014", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0012", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0010", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0002", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.START),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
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

		}, PlayMode.NORMAL);

	}

}

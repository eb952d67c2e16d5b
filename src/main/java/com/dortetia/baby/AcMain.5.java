package com.dortetia.baby;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.dortetia.baby.animation.FrameAnimator;
import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.frames.AnimationState2;
import com.dortetia.baby.frames.BathroomFrames;
import com.dortetia.baby.frames.FrameLoader;
import com.dortetia.baby.prefs.PrefsHelper;

/**
 * Activity that acts as its own click and long-click listener. It drives the baby animation on
 * babyImage through a single shared FrameAnimator.
 */
public class AcMain extends Activity implements View.OnClickListener,
View.OnLongClickListener {

	/**
	 * One animator serves every sequence. Each play call here is preceded by stop so only one
	 * frame array drives babyImage at a time.
	 */
	public FrameAnimator animator = new FrameAnimator();
	private BathroomFrames babyStats = new BathroomFrames();
	private FrameLoader frameLoader = new FrameLoader();
	private AnimationState2 config = new AnimationState2();
	/**
	 * Not assigned at construction, so this stays null until set. Both playLaughing and
	 * startSleeping dereference it, so it must be assigned before either runs.
	 */
	public Resources resources;
	/**
	 * Null until assigned. startSleeping calls cancel on it directly.
	 */
	public NotificationManager notificationManager;
	/**
	 * Package whose drawables getIdentifier searches. It must match the package the frame images
	 * are built into, or every lookup returns 0.
	 */
	String packageName;

	/**
	 * Target view for every sequence played in this class.
	 */
	ImageView babyImage;
	private ImageView overlayImage;

	/**
	 * Plays a 90-frame sequence in NORMAL mode on babyImage. The frames are 29 laugh frames, the
	 * idle frame baby_frame_1 flagged START, 9 blink frames, then 51 idle frames with only the
	 * last flagged JUMP. The laugh runs baby_laugh_0002 up to 0030 in steps of 2 (15 frames), then
	 * 0028 back down to 0002 (14 frames). The blink runs 0002 to 0010 and back (5 + 4 frames).
	 * Because the laugh and blink legs mirror each other, a frame added to one side needs a
	 * matching entry on the way back. Only the second frame, baby_laugh_0004, carries the SOUND
	 * flag and R.raw.baby_laugh, so the laugh sound is started from that frame alone. Every frame
	 * is looked up by name through getIdentifier, which returns 0 when no drawable has that name.
	 * A renamed or deleted image therefore fails only at run time, never at compile time. This
	 * method reads resources and packageName, so both must be set before it is called.
	 */
	public final void playLaughing() {
		// The current sequence is stopped before the new frame array is handed to the animator,
		// the same order startSleeping uses.
		animator.stop();

        // laugh forwards and back, blink once, then hold the idle frame before jumping back
        animator.play(this, babyImage, new com.dortetia.baby.model.AnimationFrame[] {
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0004", "drawable", packageName), R.raw.baby_laugh, FrameFlag.SOUND),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_laugh_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName),FrameFlag.START),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new com.dortetia.baby.model.AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.JUMP),
                                }, PlayMode.NORMAL);
	}


	/**
	 * Switches the activity into the sleeping state. It clears the notification, sets the
	 * controls, starts the sleeping frames and records the state in preferences, in that order.
	 */
	private void startSleeping() {
		// cancel only removes a notification posted under this same id with no tag. The id passed
		// here has to match the one used when the notification was posted.
		notificationManager.cancel(8771114);

		// Seven positional flags, with only the first and fifth true. Their order has to follow
		// the parameter order of setControlsEnabled, since nothing but position tells them apart.
		setControlsEnabled(
			true,
			false,
			false,
			false,
			true,
			false,
			false);

		// Stops whatever sequence is running, for example the laugh, before the sleeping frames
		// are handed over.
		animator.stop();

		// SLEEPING mode is passed with the frames from the static FrameLoader.getSleepingFrames.
		// That call takes resources and packageName, so both must already be set, as in
		// playLaughing.
		animator.play(
			this,
			babyImage,
			FrameLoader.getSleepingFrames(resources, packageName),
			PlayMode.SLEEPING
		);

		// Written last, so the stored flag becomes true only after the notification, controls and
		// animation have been changed. The key string must match exactly wherever this flag is
		// read back.
		PrefsHelper.putBoolean(this, "EXTRA_IS_SLEEPING", true);
	}

}

package com.dortetia.baby;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.dortetia.baby.c.FrameAnimator;
import com.dortetia.baby.c.FrameFlag;
import com.dortetia.baby.c.PlayMode;
import com.dortetia.baby.f.StateConfig;
import com.dortetia.baby.j.AnimationFrame;
import com.dortetia.baby.k.PrefsHelper;

/**
 * Activity that handles its own clicks and long clicks. It owns the animator that drives the baby
 * image.
 */
public class AcMain extends Activity implements
		View.OnLongClickListener, View.OnClickListener {

	/**
	 * Used only through getIdentifier to turn drawable names into ids, and stays null until
	 * assigned.
	 */
	public Resources resources;
	/**
	 * Frames animator, used for displaying animations
	 */
	public FrameAnimator animator = new FrameAnimator();
	private StateConfig config = new StateConfig();
	
	/**
	 * Package passed to getIdentifier with every drawable name. It has to be the package that owns
	 * the baby_* drawables, or every lookup returns 0.
	 */
	String packageName;
	/**
	 * The view every frame of the animation is drawn into.
	 */
	ImageView babyImage;
	private ImageView overlayImage;

	/**
	 * Plays the falling-asleep frames, then the laugh, blink and idle frames,
	 * and stores that the baby is not sleeping.
	 */
	public final void startSleepAnimation() {
		// All seven arguments are true and are set before the animation starts, so they apply for
		// the whole sequence.
		this.setControlsEnabled(true,true,true,true,true,true,true);
		// Stops whatever the animator is showing before the new frame list is handed over, so this
		// sequence replaces the previous one instead of starting alongside it.
		this.animator.stop();
		// The 101 frames run in this order. First come baby_sleep_0010 down to 0001, so the sleep
		// drawables play in reverse. Then one baby_frame_1, then laugh 0002 up to 0030 in steps of
		// 2 (15 frames) and back down to 0002 (14 frames, so 0030 is shown once). Then
		// baby_frame_1 flagged START, then blink 0002 to 0010 and back to 0002 (9 frames). Last
		// come 50 plain baby_frame_1 frames and a final baby_frame_1 flagged JUMP. Only the upward
		// baby_laugh_0004 carries R.raw.baby_laugh with SOUND, so the laugh is heard once per run
		// and not again on the way back. Keep START on the frame between laugh and blink and JUMP
		// on the last element when adding or removing frames, because those are the only positions
		// the animator gets those flags at. Each name is resolved with getIdentifier at call time,
		// and an unknown name yields 0 rather than an exception, so a misspelled drawable name
		// fails silently in the list. Resources and packageName must be assigned before this
		// method runs.
		this.animator.play(this,this.babyImage,
				new com.dortetia.baby.j.AnimationFrame[]{
				new AnimationFrame(resources.getIdentifier("baby_sleep_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0009","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0007","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0005","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0003","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0001","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0004","drawable", packageName),R.raw.baby_laugh,FrameFlag.SOUND),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0012","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0014","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0016","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0018","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0020","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0022","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0024","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0026","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0028","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0030","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0028","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0026","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0024","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0022","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0020","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0018","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0016","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0014","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0012","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.START),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.JUMP)},
				PlayMode.NORMAL
				);
		// This is written once play has returned, not when the last frame is shown, so the stored
		// value is already false while the frames are still on screen. The key must match the
		// string used wherever this flag is read back.
		PrefsHelper.putBoolean(this, 
				"EXTRA_IS_SLEEPING", 
				false);
	}

}

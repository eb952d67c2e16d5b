package com.dortetia.baby;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.dortetia.baby.animation.FrameAnimator;
import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.model.AnimationFrame;
import com.dortetia.baby.profile.ProfileStore;
import com.dortetia.baby.render.BodyRenderer;

/**
 * Tick listener like AcMain$3, but it measures time against its own captured chronometer, passes
 * its captured image view to play, and closes alertDialog once the switch happens.
 */
final class AcMain$9
implements android.widget.Chronometer.OnChronometerTickListener
{
	@Override
	public final void onChronometerTick(Chronometer chronometer)
	{
		// Switch to talking after 20 seconds and close the dialog.
		if(SystemClock.elapsedRealtime() - baseChronometer.getBase() > 20000L)
		{
			// Stops the running animation before replacing it with TALKING playback.
			this$0.animator.stop();
			FrameAnimator frameanimator = this$0.animator;
			AcMain acmain = this$0;
			ImageView imageview = this$0.babyImage;
			BodyRenderer frameRenderer = this$0.frameLoader2;
			AnimationFrame frames[] = BodyRenderer.loadFrames(this$0.resources, this$0.packageName);
			BodyRenderer dataRenderer = this$0.frameLoader2;
			frameanimator.play(acmain, imageview, frames, BodyRenderer.loadFrameData(this$0.resources, this$0.packageName), ProfileStore.getCurrent(), imageView, baseChronometer, PlayMode.TALKING);
			// Closed only after TALKING playback has been started.
			this$0.alertDialog.dismiss();
		}
	}

	AcMain$9(AcMain acmain, Chronometer chronometer1, ImageView imageview)
	{
		this$0 = acmain;
		baseChronometer = chronometer1;
		imageView = imageview;
	}

	final AcMain this$0;
	private final Chronometer baseChronometer;
	private final ImageView imageView;
}

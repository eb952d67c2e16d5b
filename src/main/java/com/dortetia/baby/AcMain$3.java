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
 * Chronometer tick listener that switches the animator to TALKING playback.
 */
final class AcMain$3
	implements android.widget.Chronometer.OnChronometerTickListener
{

	@Override
	public final void onChronometerTick(Chronometer chronometer)
	{
		// Switch to talking after 20 seconds.
		if(SystemClock.elapsedRealtime() - this$0.babyChronometer.getBase() > 20000L)
		{
			// elapsedRealtime and the chronometer base use the same clock, so the difference is
			// milliseconds since start, and 20000 equals 20 s. The current animation is stopped
			// before TALKING playback starts. Frames and frame data are reloaded from resources on
			// each switch.
			this$0.animator.stop();
			FrameAnimator frameanimator = this$0.animator;
			AcMain acmain = this$0;
			ImageView imageview = this$0.babyImage;
			BodyRenderer frameRenderer = this$0.frameLoader2;
			AnimationFrame frames[] = BodyRenderer.loadFrames(this$0.resources, this$0.packageName);
			BodyRenderer dataRenderer = this$0.frameLoader2;
			// Passes AcMain's recordButton and babyChronometer to the animator.
			frameanimator.play(acmain, imageview, frames, BodyRenderer.loadFrameData(this$0.resources, this$0.packageName), ProfileStore.getCurrent(), this$0.recordButton, this$0.babyChronometer, PlayMode.TALKING);
		}
	}

	AcMain$3(AcMain acmain)
	{
		this$0 = acmain;
	}

	final AcMain this$0;
}

/*
 * Chronometer tick listener that switches AcMain's baby to the talking animation: once more than
 * 20000 ms have passed since the base of babyChronometer, it stops the animator and restarts it in
 * TALKING mode with freshly loaded frames and frame data and the current profile.
 */
package com.dortetia.baby;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.model.AnimationFrame;
import com.dortetia.baby.profile.ProfileStore;
import com.dortetia.baby.render.BodyRenderer;

final class TalkBackTickListener
	implements android.widget.Chronometer.OnChronometerTickListener
{

	@Override
	public final void onChronometerTick(Chronometer chronometer)
	{
		// Switch to talking after 20 seconds.
		if(SystemClock.elapsedRealtime() - activity.babyChronometer.getBase() > 20000L)
		{
			activity.animator.stop();
			AnimationFrame frames[] = BodyRenderer.loadFrames(activity.resources, activity.packageName);
			activity.animator.play(activity, activity.babyImage, frames, BodyRenderer.loadFrameData(activity.resources, activity.packageName), ProfileStore.getCurrent(), activity.recordButton, activity.babyChronometer, PlayMode.TALKING);
		}
	}

	TalkBackTickListener(AcMain mainActivity)
	{
		activity = mainActivity;
	}

	final AcMain activity;
}

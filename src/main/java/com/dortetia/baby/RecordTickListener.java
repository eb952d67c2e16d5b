package com.dortetia.baby;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.model.AnimationFrame;
import com.dortetia.baby.profile.ProfileStore;
import com.dortetia.baby.render.BodyRenderer;

/**
 * Tick listener like TalkBackTickListener, but it measures time against its own captured
 * chronometer, passes its captured image view to play, and closes alertDialog once the switch
 * happens.
 */
final class RecordTickListener
implements android.widget.Chronometer.OnChronometerTickListener
{
	@Override
	public final void onChronometerTick(Chronometer chronometer)
	{
		// Switch to talking after 20 seconds and close the dialog.
		if(SystemClock.elapsedRealtime() - baseChronometer.getBase() > 20000L)
		{
			// Stops the running animation before replacing it with TALKING playback.
			activity.animator.stop();
			AnimationFrame frames[] = BodyRenderer.loadFrames(activity.resources, activity.packageName);
			activity.animator.play(activity, activity.babyImage, frames, BodyRenderer.loadFrameData(activity.resources, activity.packageName), ProfileStore.getCurrent(), imageView, baseChronometer, PlayMode.TALKING);
			// Closed only after TALKING playback has been started.
			activity.alertDialog.dismiss();
		}
	}

	RecordTickListener(AcMain mainActivity, Chronometer chronometer, ImageView recordImage)
	{
		activity = mainActivity;
		baseChronometer = chronometer;
		imageView = recordImage;
	}

	final AcMain activity;
	private final Chronometer baseChronometer;
	private final ImageView imageView;
}

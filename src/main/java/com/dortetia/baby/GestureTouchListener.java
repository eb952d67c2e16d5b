/*
 * Passes every touch on its view to AcMain's gestureDetector and returns whether the detector
 * consumed it.
 */
package com.dortetia.baby;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener
	implements android.view.View.OnTouchListener
{

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		return activity.gestureDetector.onTouchEvent(motionevent);
	}

	GestureTouchListener(AcMain mainActivity)
	{
		activity = mainActivity;
	}

	final AcMain activity;
}

package com.dortetia.baby;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every touch to AcMain's gesture detector. Its return value decides whether the touch
 * counts as consumed.
 */
final class AcMain$5
	implements android.view.View.OnTouchListener
{

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		return this$0.gestureDetector.onTouchEvent(motionevent);
	}

	AcMain$5(AcMain acmain)
	{
		this$0 = acmain;
	}

	final AcMain this$0;
}

package com.dortetia.baby;

import android.content.DialogInterface;
import android.widget.Chronometer;
import android.widget.ImageView;

/**
 * Cancel listener that restarts the baby animation with the captured image and chronometer. A
 * cancel already closes the dialog, so no dismiss is needed here.
 */
final class AcMain$2
	implements android.content.DialogInterface.OnCancelListener
{

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		this$0.playBabyAnimation(viewi, chronometer);
	}

	AcMain$2(AcMain acmain, ImageView imageview, Chronometer chronometer1)
	{
		this$0 = acmain;
		viewi = imageview;
		chronometer = chronometer1;
	}

	final AcMain this$0;
	private final ImageView viewi;
	private final Chronometer chronometer;
}

package com.dortetia.baby;

import android.content.DialogInterface;
import android.widget.Chronometer;
import android.widget.ImageView;

/**
 * Dialog button listener. It restarts the baby animation with the image and chronometer captured
 * at construction, then dismisses the dialog.
 */
final class AcMain$10
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		this$0.playBabyAnimation(view, chronometer);
		dialog.dismiss();
	}

	AcMain$10(AcMain acmain, ImageView imageview, Chronometer chronometer1)
	{
		this$0 = acmain;
		view = imageview;
		chronometer = chronometer1;
	}

	final AcMain this$0;
	private final ImageView view;
	private final Chronometer chronometer;
}

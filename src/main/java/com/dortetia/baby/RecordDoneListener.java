/*
 * On any dialog button click, resumes the baby animation through AcMain.playBabyAnimation with the
 * stored image view and chronometer, then dismisses the dialog; the button index is not read.
 */
package com.dortetia.baby;

import android.content.DialogInterface;
import android.widget.Chronometer;
import android.widget.ImageView;

final class RecordDoneListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		activity.playBabyAnimation(view, chronometer);
		dialog.dismiss();
	}

	RecordDoneListener(AcMain mainActivity, ImageView imageView, Chronometer recordChronometer)
	{
		activity = mainActivity;
		view = imageView;
		chronometer = recordChronometer;
	}

	final AcMain activity;
	private final ImageView view;
	private final Chronometer chronometer;
}

/*
 * When its dialog is cancelled, hands the stored image view and chronometer to
 * AcMain.playBabyAnimation, the same call RecordDoneListener makes when a dialog button is
 * clicked.
 */
package com.dortetia.baby;

import android.content.DialogInterface;
import android.widget.Chronometer;
import android.widget.ImageView;

final class RecordCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		activity.playBabyAnimation(view, chronometer);
	}

	RecordCancelListener(AcMain mainActivity, ImageView imageView, Chronometer recordChronometer)
	{
		activity = mainActivity;
		view = imageView;
		chronometer = recordChronometer;
	}

	final AcMain activity;
	private final ImageView view;
	private final Chronometer chronometer;
}

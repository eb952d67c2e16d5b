/*
 * A dialog click listener that dismisses the dialog whichever button fired it, ignoring the index
 * it is given.
 */
package com.dortetia.baby;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
final class DismissClickListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
	}

	DismissClickListener(AcMain mainActivity)
	{
		activity = mainActivity;
	}

	final AcMain activity;
}

package com.dortetia.baby;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
final class AcMain$8
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
	}

	AcMain$8(AcMain acmain)
	{
		this$0 = acmain;
	}

	final AcMain this$0;
}

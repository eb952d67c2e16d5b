/*
 * On a dialog click, opens a share page through ACTION_VIEW, with the level stored under
 * EXTRA_LEVEL written into a sentence passed as the val parameter, then dismisses the dialog.
 */
package com.dortetia.baby;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dortetia.baby.prefs.PrefsHelper;

final class ShareClickListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int i)
	{
		// Only spaces are replaced by %20; for level 5 the parameter starts
		// I%20Reached%20Level%205.
		String s = (new StringBuilder("http://m.facebook.com/sharer.php?u=http://apps.example/android/my_baby_1/fb_share_google_play.php?val=")).append((new StringBuilder("I Reached Level ")).append(PrefsHelper.getInteger(activity, "EXTRA_LEVEL")).append(" With My Baby :) Yupiiiiiii").toString().replace(" ", "%20")).toString();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
		dialog.dismiss();
	}

	ShareClickListener(AcMain mainActivity)
	{
		activity = mainActivity;
	}

	final AcMain activity;
}

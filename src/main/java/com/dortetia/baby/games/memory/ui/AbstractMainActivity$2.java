package com.dortetia.baby.games.memory.ui;

import android.content.DialogInterface;

final class AbstractMainActivity$2 implements DialogInterface.OnClickListener {
	final AbstractMainActivity activity;

	AbstractMainActivity$2(AbstractMainActivity memoryActivity) {
      	activity = memoryActivity;
	}

	/**
	 * Dialog button: quits, which also clears "started" on pause.
	 */
	public final void onClick(DialogInterface dialog, int whichButton) {
       	activity.quit();
	}
}

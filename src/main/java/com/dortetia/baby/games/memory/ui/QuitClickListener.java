/*
 * Dialog button handler that calls quit() on the activity. That marks it as quitting and finishes
 * it, so its saved started flag is dropped.
 */
package com.dortetia.baby.games.memory.ui;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener {
	final AbstractMainActivity activity;

	QuitClickListener(AbstractMainActivity memoryActivity) {
      	activity = memoryActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
       	activity.quit();
	}
}

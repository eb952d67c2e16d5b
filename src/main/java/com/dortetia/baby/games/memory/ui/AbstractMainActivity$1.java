package com.dortetia.baby.games.memory.ui;

import android.content.DialogInterface;

final class AbstractMainActivity$1 implements DialogInterface.OnClickListener {
	final AbstractMainActivity activity;

	AbstractMainActivity$1(AbstractMainActivity memoryActivity) {
    		activity = memoryActivity;
	}

	/**
	 * Dialog button: closes the dialog, then starts a new game.
	 */
	public final void onClick(DialogInterface dialog, int whichButton) {
        	dialog.cancel();
        
        	activity.startNewGame();
	}
}

/*
 * Dialog button handler that closes the dialog and then starts a new game, which plays the start
 * sound if enabled and resets the board.
 */
package com.dortetia.baby.games.memory.ui;

import android.content.DialogInterface;

final class NewGameClickListener implements DialogInterface.OnClickListener {
	final AbstractMainActivity activity;

	NewGameClickListener(AbstractMainActivity memoryActivity) {
    		activity = memoryActivity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
        	dialog.cancel();
        
        	activity.startNewGame();
	}
}

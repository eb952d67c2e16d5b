package com.dortetia.baby.games.memory.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortetia.baby.R;
import com.dortetia.baby.games.memory.MemorySettings;
import com.dortetia.baby.games.memory.model.MemoryBoard;

import org.androidsoft.utils.sound.SoundManager;

/**
 * The memory game: the card grid of AbstractMainActivity's game view, played on a MemoryBoard. At
 * the end a dialog offers a new game or quitting.
 */
public class AcMemory extends AbstractMainActivity implements MemoryBoard.Listener {

    /**
     * Sound id of the end of a game; AbstractMainActivity uses 1000 for the start.
     */
    private static final int SOUND_WON = 1001;

    private MemoryGridView gridView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        MemorySettings.init(this);
        super.onCreate(savedInstanceState);

        gridView = (MemoryGridView) findViewById(R.id.memory_grid);
        resetBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sounds are released on pause, so they are added again here.
        SoundManager.addSound(SOUND_WON, R.raw.won_the_game);
    }

    @Override
    protected View getGameView() {
        return gridView;
    }

    @Override
    protected void resetBoard() {
        gridView.setGame(new MemoryBoard(this));
        gridView.updateAdapter();
    }

    @Override
    protected void openPreferences() {
        startActivity(new Intent(this, PreferencesActivity.class));
    }

    @Override
    public void onBoardChanged() {
        gridView.invalidateViews();
    }

    @Override
    public void onGameOver(final int moves, final boolean newHiscore) {
        if (MemorySettings.isSoundEnabled()) {
            SoundManager.playSound(SOUND_WON);
        }

        String message = getString(R.string.memory_won_moves, moves);
        if (newHiscore) {
            message = message + "\n" + getString(R.string.memory_new_hiscore);
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.memory_won_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.memory_menu_new, new NewGameClickListener(this))
                .setNegativeButton(R.string.memory_menu_quit, new QuitClickListener(this))
                .show();
    }
}

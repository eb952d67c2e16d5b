package com.dortetia.baby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dortetia.baby.achievements.AchievementTracker;
import com.dortetia.baby.sound.SoundPlayer;

import java.util.Random;

/**
 * Tic-tac-toe against a rule-based computer player. The user plays X, and the computer answers
 * with O inside the same click handler. Board state lives only in the button texts, which are read
 * back on every move.
 */
public class AcGameTicTacToe extends Activity implements android.view.View.OnClickListener
{
	private Integer userScore = 0;
	private Integer cpuScore = 0;
	private Integer drawScore = 0;

	private TextView userScoreView;
	private TextView cpuScoreView;
	private TextView drawScoreView;

	private SoundPlayer soundPlayer;

	/**
	 * Indexed [row][column] from 1 to 3. Row and column 0 stay unused, so the loop counters match
	 * the digits in the "btnGrid" ids.
	 */
	private int[][] gridIds = new int[4][4];

	/**
	 * Content of a board cell.
	 */
	private enum Cell
	{
		BLANK, X, O
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_tic_tac_toe);

		// Get score textview controller.
		userScoreView = (TextView) findViewById(R.id.tv_score_user);
		cpuScoreView = (TextView) findViewById(R.id.tv_score_cpu);
		drawScoreView = (TextView) findViewById(R.id.tv_score_draw);

		// The initial scores are shown as 0, matching the counters' starting values.
		String userScoreString = getString(R.string.score_user, 0);
		userScoreView.setText(userScoreString);
		String cpuScoreString = getString(R.string.score_cpu, 0);
		cpuScoreView.setText(cpuScoreString);
		String drawScoreString = getString(R.string.score_draw, 0);
		drawScoreView.setText(drawScoreString);

		// Instantiate sound player.
		soundPlayer = new SoundPlayer(this);

		// Load all button layout and game settings.
		for (int t_row = 1; t_row <= 3; t_row++)
		{
			for (int t_column = 1; t_column <= 3; t_column++)
			{
				// Get buttons id (FormatString).
				int t_id = getResources().getIdentifier("btnGrid" + t_row + t_column, "id", getPackageName());
				// For example, row 2, column 3 looks up the id named "btnGrid23".
				gridIds[t_row][t_column] = t_id;

				// Get button controller.
				Button t_button = (Button) findViewById(t_id);
				t_button.setText("");
				t_button.setTypeface(Typeface.createFromAsset(getAssets(), "Neon.ttf"));
				t_button.setOnClickListener(this);
			}
		}

		// Get reset button controller.
		Button t_resetButton = (Button) findViewById(R.id.btnReset);
		t_resetButton.setText("");
		t_resetButton.setOnClickListener(this);

		AchievementTracker.track(this);
	}

	/**
	 * Method: checks if the game is already finished.
	 * 
	 * @return - True/False
	 */
	private boolean isGameOver()
	{
		// "Check if we have a gameover".
		return ((Button) findViewById(R.id.btnReset)).getText() != "";
	}

	/**
	 * Method: Resets the game by clearing the board.
	 */
	private void resetBoard()
	{
		// Clear reset button "StartNewGame"
		((Button) findViewById(R.id.btnReset)).setText("");

		// Clear all board buttons.
		for (int t_row = 1; t_row <= 3; t_row++)
		{
			for (int t_column = 1; t_column <= 3; t_column++)
			{
				Button t_game = (Button) findViewById(gridIds[t_row][t_column]);

				t_game.setText("");
				// Restores the default colour, because tintO recolours O cells. Without this, an X
				// later placed here would keep the O colour.
				t_game.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Method: If the computer play the button, the color of the
	 * button will change.
	 * 
	 * @param p_button - button to check
	 */
	private static void tintO(Button p_button)
	{
		// Compares case-insensitively and only recolours a cell holding O. Any other text is left
		// unchanged.
		if (p_button.getText().toString().equalsIgnoreCase("O")) p_button.setTextColor(Color.parseColor("#c4975c"));
	}

	@Override
	protected void onActivityResult(int ac_requestCode, int ac_resultCode, Intent ac_data)
	{
		super.onActivityResult(ac_requestCode, ac_resultCode, ac_data);

		switch (ac_requestCode)
		{
			// Request code 8 is the one used when the result dialog opens after a win, loss or
			// draw. The dialog returns 6 for exit and 7 for new game. Any other result, such as a
			// cancelled dialog, leaves the board as it is.
			case 8:
				// Exit was chosen in the result dialog.
				if (ac_resultCode == 6)
				{
					finish();
				}
				else if (ac_resultCode == 7)
				{
					resetBoard();
				}
				break;
		}
	}

	/**
	 * When user won, we have a notification "You won".
	 */
	private void onUserWon()
	{
		// The reset button's label marks the game as over until Reset or New game clears it.
		((Button) findViewById(R.id.btnReset)).setText(R.string.toe_new_game);
		// The score is updated before the dialog opens, so it shows behind the dialog.
		userScore = userScore + 1;
		String userScoreString = getString(R.string.score_user, userScore.toString());
		userScoreView.setText(userScoreString);

		soundPlayer.play(R.raw.won_bottle_milk);

		// The text extra doubles as the outcome flag: the dialog rewards only when it equals
		// dialog_message_user_won.
		Intent intent = new Intent(this, AcGameTicTacToeDialog.class);
		intent.putExtra("EXTRA_TIC_TAC_TOE_ICON", R.drawable.tic_tac_toe_won);
		intent.putExtra("EXTRA_TIC_TAC_TOE_TEXT", R.string.dialog_message_user_won);
		intent.putExtra("EXTRA_TIC_TAC_TOE_SOUND", R.raw.won_the_game);
		startActivityForResult(intent, 8);
	}

	/**
	 * When computer won, we have a notification "computer won."
	 */
	private void onCpuWon()
	{
		// Same flow as onUserWon, but the text id differs, so the dialog gives no reward.
		((Button) findViewById(R.id.btnReset)).setText(R.string.toe_new_game);
		cpuScore = cpuScore + 1;
		String cpuScoreString = getString(R.string.score_cpu, cpuScore.toString());
		cpuScoreView.setText(cpuScoreString);

		soundPlayer.play(R.raw.won_bottle_milk);

		Intent t_intent = new Intent(this, AcGameTicTacToeDialog.class);
		t_intent.putExtra("EXTRA_TIC_TAC_TOE_ICON", R.drawable.tic_tac_toe_lose);
		t_intent.putExtra("EXTRA_TIC_TAC_TOE_TEXT", R.string.dialog_message_cpu_won);
		t_intent.putExtra("EXTRA_TIC_TAC_TOE_SOUND", R.raw.lose_the_game);
		startActivityForResult(t_intent, 8);
	}

	@Override
	public void onClick(View p_view)
	{
		// Computers choice is randomly.
		Button t_randomButtonArray[];
		int t_randomPosition;
		int t_counter;
		Button button = (Button) p_view;

		// If Reset was hit after the game ended, start a new game.
		if (button.equals(findViewById(R.id.btnReset)))
		{
			// Reset only acts while the reset button shows text. With the button empty, a press is
			// ignored.
			if (isGameOver())
			{
				resetBoard();
			}
		}
		else if (!isGameOver() && button.getText() == "")
		{
			// When the user hit an empty button, the button is marked
			// with "X" symbol.
			button.setText("X");

			// Line counters of the user's X and the computer's O, all indexed 1..3 with slot 0
			// unused.
			int[] cpuRowCounts = { 0, 0, 0, 0 };
			int[] cpuColumnCounts = { 0, 0, 0, 0 };
			int[] userRowCounts = { 0, 0, 0, 0 };
			int[] userColumnCounts = { 0, 0, 0, 0 };
			// Diagonal counters. Index 1 is the main diagonal (row == column). Index 2 is the
			// anti-diagonal (row + column == 4: cells 1-3, 2-2 and 3-1).
			int[] cpuDiagonalCounts = { 0, 0, 0 };
			int[] userDiagonalCounts = { 0, 0, 0 };

			// Filled after the new X is set, so the counts include the user's move.
			Cell ticTacToeGridArray[][] = new Cell[4][4];

			// Fill ticTacToeGridArray with the status of each cell and count the marks.
			for (int t_row = 1; t_row <= 3; t_row++)
			{
				for (int t_column = 1; t_column <= 3; t_column++)
				{
					Button t_presentCell = (Button) findViewById(gridIds[t_row][t_column]);

					if (t_presentCell.getText() == "X")
					{
						ticTacToeGridArray[t_row][t_column] = Cell.X;
						userRowCounts[t_row]++;
						userColumnCounts[t_column]++;
						if (t_row == t_column)
						{
							userDiagonalCounts[1]++;
						}
						if (t_row + t_column == 4)
						{
							userDiagonalCounts[2]++;
						}
					}
					else if (t_presentCell.getText() == "O")
					{
						// Re-applies the O colour to every existing O on each move.
						tintO(t_presentCell);

						ticTacToeGridArray[t_row][t_column] = Cell.O;
						cpuRowCounts[t_row]++;
						cpuColumnCounts[t_column]++;
						if (t_row == t_column)
						{
							cpuDiagonalCounts[1]++;
						}
						if (t_row + t_column == 4)
						{
							cpuDiagonalCounts[2]++;
						}
					}
					else
					{
						ticTacToeGridArray[t_row][t_column] = Cell.BLANK;
					}
				}
			}

			// Check if the user WON with 3 in row.
			boolean userWon = false;
			// User wins are checked before any computer move, so a winning X ends the turn with no
			// O placed.
			for (int t_row = 1; t_row <= 3; t_row++)
			{
				if (userRowCounts[t_row] == 3)
				{
					onUserWon();
					userWon = true;
					break;
				}
			}
			if (userWon) return;

			// Check if the user WON with 3 in column.
			for (int t_column = 1; t_column <= 3; t_column++)
			{
				if (userColumnCounts[t_column] == 3)
				{
					onUserWon();
					userWon = true;
					break;
				}
			}
			if (userWon) return;

			// Check if the user WON with 3 in cross (/ or \).
			for (int t_column = 1; t_column <= 2; t_column++)
			{
				if (userDiagonalCounts[t_column] == 3)
				{
					onUserWon();
					userWon = true;
					break;
				}
			}
			if (userWon) return;

			// Check if we have 2 in row  to put the third to win.
			for (int t_row = 1; t_row <= 3; t_row++)
			{
				// A line with two O and no X must have its third cell blank, so the inner loop
				// always finds it and the computer wins there. Computer wins are tried before
				// blocks, so completing its own line takes priority over stopping the user.
				if ((cpuRowCounts[t_row] == 2) && (userRowCounts[t_row] == 0))
				{
					boolean placed = false;
					for (int t_column = 1; t_column <= 3; t_column++)
					{
						if (ticTacToeGridArray[t_row][t_column] == Cell.BLANK)
						{
							Button btnGrid = (Button) findViewById(gridIds[t_row][t_column]);
							btnGrid.setText("O");
							tintO(btnGrid);
							placed = true;
							break;
						}
					}

					if (placed)
					{
						// A move was made so the game is over!
						onCpuWon();
						return;
					}
				}
			}

			// Check if we have 2 in column to put the third to win.
			for (int t_column = 1; t_column <= 3; t_column++)
			{
				if ((cpuColumnCounts[t_column] == 2) && (userColumnCounts[t_column] == 0))
				{
					boolean placed = false;
					for (int t_row = 1; t_row <= 3; t_row++)
					{
						if (ticTacToeGridArray[t_row][t_column] == Cell.BLANK)
						{
							Button btnGrid = (Button) findViewById(gridIds[t_row][t_column]);
							btnGrid.setText("O");
							tintO(btnGrid);
							placed = true;
							break;
						}
					}

					if (placed)
					{
						// A move was made so the game is over!
						onCpuWon();
						return;
					}
				}
			}

			// Check if we have 2 in cross (/ or \) to put the third to win.
			for (int t_column = 1; t_column <= 2; t_column++)
			{
				if ((cpuDiagonalCounts[t_column] == 2) && (userDiagonalCounts[t_column] == 0))
				{
					boolean placed = false;
					for (int t_row = 1; t_row <= 3; t_row++)
					{
						int t_diagonalIndex = t_row;
						if (t_column == 2)
						{
							// Anti-diagonal: row 1 maps to column 3, and row 3 maps to column 1.
							t_diagonalIndex = 4 - t_row;
						}

						if (ticTacToeGridArray[t_row][t_diagonalIndex] == Cell.BLANK)
						{
							Button btnGrid = (Button) findViewById(gridIds[t_row][t_diagonalIndex]);
							btnGrid.setText("O");
							tintO(btnGrid);
							placed = true;
							break;
						}
					}

					if (placed)
					{
						// A move was made so the game is over!
						onCpuWon();
						return;
					}
				}
			}

			// 4th Rule:
			// We test if the user has 2 X in a row to prevent 3 in a row.
			// In this case we place our O.
			for (int t_row = 1; t_row <= 3; t_row++)
			{
				// Block rules run only when no win exists. Two X and no O leave exactly one blank
				// cell, which gets the O. The method returns after the first block, so when the
				// user threatens two lines only one is stopped.
				if ((userRowCounts[t_row] == 2) && (cpuRowCounts[t_row] == 0))
				{
					boolean placed = false;
					for (int t_column = 1; t_column <= 3; t_column++)
					{
						if (ticTacToeGridArray[t_row][t_column] == Cell.BLANK)
						{
							Button btnGrid = (Button) findViewById(gridIds[t_row][t_column]);
							btnGrid.setText("O");
							tintO(btnGrid);
							placed = true;
							break;
						}
					}

					if (placed) return;
				}
			}

			// 5th Rule: block 2 X in a column.
			for (int t_column = 1; t_column <= 3; t_column++)
			{
				// Same rule as above, but per column.
				if ((userColumnCounts[t_column] == 2) && (cpuColumnCounts[t_column] == 0))
				{
					boolean placed = false;
					for (int t_row = 1; t_row <= 3; t_row++)
					{
						if (ticTacToeGridArray[t_row][t_column] == Cell.BLANK)
						{
							Button btnGrid = (Button) findViewById(gridIds[t_row][t_column]);
							btnGrid.setText("O");
							tintO(btnGrid);
							placed = true;
							break;
						}
					}

					if (placed) return;
				}
			}

			// 6th Rule: block 2 X in a cross (/ or \).
			for (int t_row = 1; t_row <= 2; t_row++)
			{
				if ((userDiagonalCounts[t_row] == 2) && (cpuDiagonalCounts[t_row] == 0))
				{
					boolean placed = false;
					for (int t_column = 1; t_column <= 3; t_column++)
					{
						int t_diagonalIndex = t_column;
						if (t_row == 2)
						{
							t_diagonalIndex = 4 - t_column;
						}

						// Here t_row selects the diagonal and t_column walks along it, so the cell
						// is [t_column][t_diagonalIndex].
						if (ticTacToeGridArray[t_column][t_diagonalIndex] == Cell.BLANK)
						{
							Button btnGrid = (Button) findViewById(gridIds[t_column][t_diagonalIndex]);
							btnGrid.setText("O");
							tintO(btnGrid);
							placed = true;
							break;
						}
					}

					if (placed) return;
				}
			}

			// Randomly choose a button.
			t_counter = 0;
			// Only slots 1..t_counter are used. The user has just placed an X, so at most 8 cells
			// are blank and index 9 is never reached.
			t_randomButtonArray = new Button[9];
			for (int t_row = 1; t_row <= 3; t_row++)
			{
				for (int t_column = 1; t_column <= 3; t_column++)
				{
					if (ticTacToeGridArray[t_row][t_column] == Cell.BLANK)
					{
						t_counter = t_counter + 1;
						t_randomButtonArray[t_counter] = (Button) findViewById(gridIds[t_row][t_column]);
						tintO(t_randomButtonArray[t_counter]);
					}
				}
			}

			// Check if the board is full.
			if (t_counter == 0)
			{
				// A draw is declared only when no blank cell remains and no win was found above.
				((Button) findViewById(R.id.btnReset)).setText(R.string.toe_new_game);
				drawScore = drawScore + 1;
				String drawScoreString = getString(R.string.score_draw, drawScore.toString());
				drawScoreView.setText(drawScoreString);

				soundPlayer.play(R.raw.won_bottle_milk);

				Intent t_intent = new Intent(this, AcGameTicTacToeDialog.class);
				t_intent.putExtra("EXTRA_TIC_TAC_TOE_ICON", R.drawable.tic_tac_toe_draw);
				t_intent.putExtra("EXTRA_TIC_TAC_TOE_TEXT", R.string.dialog_message_draw);
				t_intent.putExtra("EXTRA_TIC_TAC_TOE_SOUND", R.raw.lose_the_game);
				startActivityForResult(t_intent, 8);

				// No space left, the game is over!
				return;
			}

			// With the right random, we put our O and we hope... ;)
			t_randomPosition = new Random().nextInt(t_counter) + 1;
			// t_randomPosition is in 1..t_counter. For example, with 3 blanks, nextInt(3) + 1
			// picks slot 1, 2 or 3.
			t_randomButtonArray[t_randomPosition].setText("O");
			tintO(t_randomButtonArray[t_randomPosition]);
		}
	}
}

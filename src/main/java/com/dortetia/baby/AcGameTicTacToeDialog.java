/*
 * Shows the result of a finished tic-tac-toe round: the icon, message and sound come as resource
 * ids in the intent extras, the layout slides in, and a round the user won also adds one milk
 * bottle and 3 score points. Each button sets a result code and slides the layout out, and the
 * game activity, which starts this under request code 8, resets its board on 7 and finishes on 6.
 * The back key is swallowed, so one of the two buttons must be chosen.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.rewards.MilkBottleStore;
import com.dortetia.baby.sound.SoundEffects;

public class AcGameTicTacToeDialog extends Activity implements android.view.View.OnClickListener
{
	private ImageView iconView;
	private TextView messageView;

	private Button newGameButton;
	private Button exitButton;

	/**
	 * LinearLayout for animation
	 */
	private LinearLayout baseLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_tic_tac_toe_won);

		// Get content view controller
		baseLayout = (LinearLayout) findViewById(R.id.layout_toe_base);
		iconView = (ImageView) findViewById(R.id.iv_toe_icon);
		messageView = (TextView) findViewById(R.id.tv_toe_text);

		// Get buttons controller
		newGameButton = (Button) findViewById(R.id.b_toe_new_game);
		exitButton = (Button) findViewById(R.id.b_toe_exit);
		exitButton.setOnClickListener(this);
		newGameButton.setOnClickListener(this);

		// Show animated entry
		ViewAnimator.animate(this, baseLayout, R.anim.top_in);

		// Get supplied Extras from Bundle
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Bundle.getInt yields 0 for a key that was not put, so each of these three ids is 0
			// unless the caller supplied it.
			int iconResId = bundle.getInt("EXTRA_TIC_TAC_TOE_ICON");
			int textResId = bundle.getInt("EXTRA_TIC_TAC_TOE_TEXT");
			int soundResId = bundle.getInt("EXTRA_TIC_TAC_TOE_SOUND");

			// Set values for supplied Extras
			messageView.setText(textResId);
			iconView.setImageResource(iconResId);

			// Play the result sound
			SoundEffects.play(this, soundResId);

			// Reward won games only
			if (textResId == R.string.dialog_message_user_won)
			{
				// Award the milk bottle
				MilkBottleStore.addMilkBottles(this, 1);
				// The win is recognised only by its message id; the lose and draw dialogs pass
				// other ids and get no reward.
				MilkBottleStore.addScore(this, 3);
			}
		}
	}

	/**
	 * Disable Back-Button.
	 */
	@Override
	public boolean onKeyDown(int ac_keyCode, KeyEvent ac_event)
	{
		if (ac_event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (ac_keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					return true;
			}
		}

		return super.onKeyDown(ac_keyCode, ac_event);
	}

	@Override
	public void onClick(View p_view)
	{
		if (p_view == newGameButton)
		{
			// 7 makes the game clear its board for a new round.
			setResult(7);
			ViewAnimator.animateClick(this, newGameButton);
			ViewAnimator.animateOut(this, baseLayout, R.anim.bottom_out);
		}
		else if (p_view == exitButton)
		{
			// 6 makes the game activity finish.
			setResult(6);
			ViewAnimator.animateClick(this, exitButton);
			ViewAnimator.animateOut(this, baseLayout, R.anim.bottom_out);
		}
	}
}

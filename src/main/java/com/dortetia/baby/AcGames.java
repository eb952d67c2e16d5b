/*
 * Game menu that slides over its caller and reports the chosen game only through its result code:
 * each tile sets its own code from 101 to 112 and slides the layout out, while the back key and
 * the dismiss area set 100. The game on one tile is drawn at random in onCreate, and the code it
 * returns is kept in a field so that label and result match. A promotion banner opens a store page
 * and records a preference flag, which hides the banner the next time the menu is created.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.prefs.PrefsHelper;

import java.util.Random;

public class AcGames extends Activity implements android.view.View.OnClickListener
{
	private RelativeLayout baseLayout;

	private LinearLayout dismissArea;

	private TextView hitMilkView;
	private TextView ticTacToeView;
	private TextView brainGameView;
	private TextView snakeView;
	private TextView slotMachineView;
	private TextView airballView;
	private TextView memoryView;
	private TextView playgroundView;
	private ImageView promoBannerView;

	/**
	 * Code returned by the random tile; onCreate sets it to one of 106 to 110 to match the label
	 * it shows.
	 */
	private int resultCode;

	@Override
	public void onBackPressed()
	{
		// The result is set before super.onBackPressed finishes the activity, so the caller sees
		// the same 100 as a tap on the dismiss area.
		setResult(100);
		ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the display awake while the menu is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.games);

		// Define all buttons.
		baseLayout = (RelativeLayout) findViewById(R.id.layout_base);

		// Tapping this layout closes the menu without a game, with result 100.
		dismissArea = (LinearLayout) findViewById(R.id.view3);

		hitMilkView = (TextView) findViewById(R.id.tv_game_hit_the_milk);
		ticTacToeView = (TextView) findViewById(R.id.tv_game_tic_tac_toe);
		brainGameView = (TextView) findViewById(R.id.tv_game_brain_game);
		snakeView = (TextView) findViewById(R.id.tv_game_snake);
		slotMachineView = (TextView) findViewById(R.id.tv_games_slot_machine);
		airballView = (TextView) findViewById(R.id.tv_airball);
		memoryView = (TextView) findViewById(R.id.tv_game_memory);
		playgroundView = (TextView) findViewById(R.id.tv_games_playground);

		promoBannerView = (ImageView) findViewById(R.id.iv_my_promo_banner);

		dismissArea.setOnClickListener(this);

		// Every tile shares this activity as listener; onClick tells them apart by comparing the
		// view with each field.
		hitMilkView.setOnClickListener(this);
		ticTacToeView.setOnClickListener(this);
		brainGameView.setOnClickListener(this);
		snakeView.setOnClickListener(this);
		slotMachineView.setOnClickListener(this);
		airballView.setOnClickListener(this);
		memoryView.setOnClickListener(this);
		playgroundView.setOnClickListener(this);

		promoBannerView.setOnClickListener(this);

		// Select a random game for the airball slot.
		Random rand = new Random();
		// nextInt(7) gives 0 to 6: values 0 to 3 each pick one game with chance 1/7, and 4, 5 and
		// 6 all fall to the last branch, so that game shows with chance 3/7.
		int val = rand.nextInt(7);
		if (val == 0)
		{
			airballView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_game_cow_farm, 0, 0);
			airballView.setText(R.string.game_cow_farm);
			resultCode = 107;
		}
		else if (val == 1)
		{
			airballView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_my_baby, 0, 0);
			airballView.setText(R.string.game_my_space_baby);
			resultCode = 110;
		}
		else if (val == 2)
		{
			airballView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_dino, 0, 0);
			airballView.setText(R.string.game_dino);
			resultCode = 108;
		}
		else if (val == 3)
		{
			airballView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_my_princess, 0, 0);
			airballView.setText(R.string.game_princess);
			resultCode = 109;
		}
		else
		{
			airballView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_game_my_lady_baby, 0, 0);
			airballView.setText(R.string.game_my_lady_baby);
			resultCode = 106;
		}

		// Hide the promotion banner once it has been opened.
		if (PrefsHelper.getBoolean(this, "KEY_PROMO_BANNER_NEWBORN_BABY_1")) promoBannerView.setVisibility(View.GONE);

		// Animate the activity in.
		ViewAnimator.animate(this, baseLayout, R.anim.push_up_in);
	}

	@Override
	public void onClick(View view)
	{
		// Check from where the call comes from.
		if (view == dismissArea)
		{
			// 100 tells the caller no game was picked.
			setResult(100);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == hitMilkView)
		{
			setResult(101);
			ViewAnimator.animateClick(this, hitMilkView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == ticTacToeView)
		{
			setResult(102);
			ViewAnimator.animateClick(this, ticTacToeView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == brainGameView)
		{
			setResult(103);
			ViewAnimator.animateClick(this, brainGameView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == snakeView)
		{
			setResult(104);
			ViewAnimator.animateClick(this, snakeView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == slotMachineView)
		{
			setResult(105);
			ViewAnimator.animateClick(this, slotMachineView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == airballView)
		{
			// Returns the code drawn in onCreate rather than a fixed one, so it names the game the
			// tile displays.
			setResult(resultCode);
			ViewAnimator.animateClick(this, airballView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == memoryView)
		{
			setResult(111);
			ViewAnimator.animateClick(this, memoryView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == playgroundView)
		{
			setResult(112);
			ViewAnimator.animateClick(this, playgroundView);
			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
		}
		else if (view == promoBannerView)
		{
			// This branch sets no result and does not close the menu; the flag written next only
			// hides the banner from the next onCreate on, so it stays visible now.
			ViewAnimator.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.example.baby.newborn")),
					promoBannerView);
			PrefsHelper.putBoolean(this, "KEY_PROMO_BANNER_NEWBORN_BABY_1", true);
		}
	}
}

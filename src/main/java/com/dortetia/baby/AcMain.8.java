package com.dortetia.baby;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetia.baby.animation.FrameAnimator;
import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.frames.AnimHelper;
import com.dortetia.baby.frames.BathroomFrames;
import com.dortetia.baby.frames.BodyRenderer;
import com.dortetia.baby.hint.HintToast;
import com.dortetia.baby.model.AnimationFrame;
import com.dortetia.baby.prefs.PrefsHelper;
import com.dortetia.baby.profile.ProfileStore;
import com.dortetia.baby.stats.DeviceChecks;

/**
 * Main screen activity. It serves as its own click and long-click listener.
 */
public class AcMain extends Activity implements View.OnClickListener, View.OnLongClickListener {
	public FrameAnimator animator = new FrameAnimator();
	ImageView recordButton;
	private Button btnMilk;
	private Button btnEnergy;
	private Button btnFood;
	private BathroomFrames babyStats = new BathroomFrames();
	private Button bathButton;
	private Button funButton;
	private Button btnSkins;

	ImageView babyImage;

	public Resources resources;
	String packageName;
	private AnimHelper animHelper = new AnimHelper();
	BodyRenderer frameLoader2 = new BodyRenderer();;

	private TextView milkText;
	private TextView foodText;
	private TextView bathText;
	private TextView funText;
	private TextView energyText;

	/**
	 * Shows the food/bath/fun hint the first time the given key is used.
	 */
	private void showFirstUseHint(String shownKey) {
		// Only the first call per key shows the hint. Every key shows the same hint text, so two
		// different keys can each show it once.
		if (!PrefsHelper.isShown(this, shownKey)) {
			HintToast.show(this, R.string.hint_food_bath_fun,
					R.drawable.gesture_hold_on, 1);
			// The flag is stored only after the hint is shown, so an unused key never gets marked
			// as shown.
			PrefsHelper.setShown(this, shownKey, true);
		}
	}

	/**
	 * Enables and disables the buttons
	 * 
	 * @param milk
	 *            milk button
	 * @param food
	 *            food button
	 * @param bath
	 *            bath button
	 * @param fun
	 *            fun button
	 * @param sleep
	 *            sleep button
	 * @param record
	 *            record button
	 * @param skin
	 *            skin button
	 */
	public final void setControlsEnabled(boolean milk, boolean food, boolean bath,
			boolean fun, boolean sleep, boolean record, boolean skin) {
		// Each flag sets the label, the button and its icon together, so they always agree. None
		// of these views is null-checked, so this must run only after all of them are bound.
		if (milk == true) {
			// The icon is swapped explicitly to its disabled variant, so the look follows the flag
			// along with the enabled state.
			milkText.setEnabled(true);
			btnMilk.setEnabled(true);
			btnMilk.setBackgroundResource(R.drawable.icon_milk);
		}
		if (milk == false) {
			milkText.setEnabled(false);
			btnMilk.setEnabled(false);
			btnMilk.setBackgroundResource(R.drawable.icon_milk_games_disable);
		}
		if (food == true) {
			foodText.setEnabled(true);
			this.btnFood.setEnabled(true);
			this.btnFood.setBackgroundResource(R.drawable.icon_graphic_food);
		}
		if (food == false) {
			foodText.setEnabled(false);
			this.btnFood.setEnabled(false);
			this.btnFood.setBackgroundResource(R.drawable.icon_graphic_food_disable);
		}
		if (bath == true) {
			bathText.setEnabled(true);
			bathButton.setEnabled(true);
			bathButton
					.setBackgroundResource(R.drawable.icon_graphic_bathroom);
		}
		if (bath == false) {
			bathText.setEnabled(false);
			bathButton.setEnabled(false);
			bathButton
					.setBackgroundResource(R.drawable.icon_graphic_bathroom_disable);
		}
		if (fun == true) {
			funText.setEnabled(true);
			funButton.setEnabled(true);
			funButton
					.setBackgroundResource(R.drawable.icon_graphic_fun);
		}
		if (fun == false) {
			funText.setEnabled(false);
			funButton.setEnabled(false);
			funButton
					.setBackgroundResource(R.drawable.icon_graphic_fun_disable);
		}
		if (sleep == true) {
			energyText.setEnabled(true);
			btnEnergy.setEnabled(true);
			btnEnergy
					.setBackgroundResource(R.drawable.icon_graphic_sleep);
		}
		if (sleep == false) {
			energyText.setEnabled(false);
			btnEnergy.setEnabled(false);
			btnEnergy
					.setBackgroundResource(R.drawable.icon_graphic_sleep_disable);
		}
		// The record control is an ImageView with no label, so its icon goes through
		// setImageResource rather than the background.
		if (record == true) {
			recordButton.setEnabled(true);
			recordButton.setImageResource(R.drawable.menu_icon_record_on);
		}
		if (record == false) {
			recordButton.setEnabled(false);
			recordButton
					.setImageResource(R.drawable.menu_icon_record_on_disable);
		}
		// The skins button also has no label to toggle.
		if (skin == true) {
			btnSkins.setEnabled(true);
			btnSkins.setBackgroundResource(R.drawable.baby_skin);
		}
		if (skin == false) {
			btnSkins.setEnabled(false);
			btnSkins
					.setBackgroundResource(R.drawable.baby_skin_disable);
		}
	}

	/**
	 * Restarts the baby's animation: the listening animation when none is
	 * running, the talking animation otherwise.
	 * 
	 * @param targetView
	 *            view handed to the animator
	 * @param timer
	 *            timer for stopping the baby talking
	 */
	final void playBabyAnimation(ImageView targetView,
			final Chronometer timer) {
		// An idle animator gets the listening loop. A running one is restarted with the talking
		// animation, so a call made mid-animation switches modes rather than queueing.
		if (!animator.isRunning()) {
			// stop() runs in both branches, so start() always begins from a stopped animator.
			animator.stop();
			// Frame ids are looked up by name at runtime on every call. getIdentifier returns 0
			// for a missing name, so renaming a drawable breaks this with no compile error.
			animator.start(this, babyImage, new AnimationFrame[] {
					new AnimationFrame(resources.getIdentifier("baby_frame_1",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0002",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0004",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0006",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0008",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0010",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0012",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0014",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.START),
					new AnimationFrame(resources.getIdentifier("baby_left_0018",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0020",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0022",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0024",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0022",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0020",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0018",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.JUMP) },
					ProfileStore.get(), targetView, timer, PlayMode.LISTEN);
		} else {
			// Talking mode builds its frames and flags through two separate BodyRenderer calls
			// with the same resources and package name.
			animator.stop();
			animator.start(this, babyImage, BodyRenderer.buildFrames(
					this.resources, this.packageName), BodyRenderer
					.buildFlags(this.resources, this.packageName), ProfileStore.get(), targetView, timer,
					PlayMode.TALKING);
		}
	}

	/**
	 * Shows the hint about the energy
	 */
	private void showEnergyHint() {
		// The comparison is strict, so at exactly 10 no hint appears.
		if (DeviceChecks.energyLevel < 10) {
			HintToast.show(this, R.string.hint_energy, R.drawable.icon_lamp, 1);
		}
	}

	/**
	 * Shows the hint about the fun
	 */
	public final void showFunHint() {
		// The fun threshold is lower than the energy one, and at exactly 8 no hint appears.
		if (DeviceChecks.funLevel < 8) {
			HintToast.show(this, R.string.hint_fun, R.drawable.icon_fun, 1);
		}
	}
}

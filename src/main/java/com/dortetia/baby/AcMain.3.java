package com.dortetia.baby;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.dortetia.baby.achievements.AchievementTracker;
import com.dortetia.baby.animation.AnimationFrame;
import com.dortetia.baby.animator.BabyAnimator;
import com.dortetia.baby.animator.FrameFlag;
import com.dortetia.baby.animator.PlayMode;
import com.dortetia.baby.animator.ViewAnimator;
import com.dortetia.baby.device.DeviceChecks;
import com.dortetia.baby.framesets.CryingFrameSet;
import com.dortetia.baby.framesets.DirtyFrameSet;
import com.dortetia.baby.framesets.NormalFrameSet;
import com.dortetia.baby.games.memory.ui.AcMemory;
import com.dortetia.baby.hints.HintToast;
import com.dortetia.baby.prefs.PrefsHelper;
import com.dortetia.baby.shop.ShopActions;
import com.dortetia.baby.sound.SoundPlayer;

/**
 * Main screen. onActivityResult handles results from the skin chooser (request 3), the games menu
 * (request 5) and request 99. The methods here switch the baby animation between play modes.
 */
public class AcMain extends Activity implements View.OnClickListener, View.OnLongClickListener {
	private SoundPlayer soundPlayer;
    public Resources resources;
    public BabyAnimator animator = new BabyAnimator();
    private AchievementTracker achievementTracker = new AchievementTracker();
    private NormalFrameSet babyStats = new NormalFrameSet();
    private DirtyFrameSet dirtyFrames = new DirtyFrameSet();
    private CryingFrameSet actionHelper = new CryingFrameSet();
    /**
     * Always kept in step with resources: frames are looked up by name in this package through
     * that Resources object.
     */
    String packageName;
    ImageView babyImage;
    private ContextThemeWrapper themeContext;
    private boolean initialized = false;
    private boolean inForeground = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Skin chooser
		case 3:
			// Result 6 opens the skin shop and leaves before initialized is set, so the skin, the
			// animation and inForeground all stay as they were.
			if (resultCode == 6) {
				ShopActions.showSkinShop(themeContext, this);
				break;
			}

			// Set for every other result code, including ones that match no skin below. Those
			// still reach the state restore that follows.
			initialized = true;

			if (resultCode == 4) {
				loadSkin("com.example.baby");
				ViewAnimator.animate(this, babyImage);
				// Written whatever the outcome of the load call above it, so the stored name is
				// the one chosen, not necessarily the one loaded.
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.example.baby");
			} else if (resultCode == 5) {
				loadSkinPackage("com.sample.baby.glasses");
				ViewAnimator.animate(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.sample.baby.glasses");
			} else if (resultCode == 7) {
				loadSkinPackage("com.demo.mybaby.lady");
				ViewAnimator.animate(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.demo.mybaby.lady");
			} else if (resultCode == 8) {
				loadSkinPackage("com.demo.mybaby.boy");
				ViewAnimator.animate(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.demo.mybaby.boy");
			} else if (resultCode == 9) {
				loadSkinPackage("com.demo.mybaby.santa");
				ViewAnimator.animate(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.demo.mybaby.santa");
			} else if (resultCode == 10) {
				loadSkinPackage("com.example.baby.craft");
				ViewAnimator.animate(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.example.baby.craft");
			} else if (resultCode == 11) {
				loadSkinPackage("com.sample.baby.newborn");
				ViewAnimator.animate(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.sample.baby.newborn");
			}

			// The order is a priority: sleeping wins over the dirty check, which wins over the
			// crying check. Normal frames play only when none of them applies.
			if (PrefsHelper.getBoolean(this,
					"EXTRA_IS_SLEEPING"))
				startSleeping();
			else if (DeviceChecks.apiQ.intValue() < 29)
				showDirtyState();
			else if (DeviceChecks.apiP.intValue() < 28) {
				showCryingState();
			} else {
				animator.play(this, babyImage,
						babyStats.getFrames(resources, packageName),
						PlayMode.NORMAL);
			}
			inForeground = false;

			break;

		// Games menu
		case 5:
			initialized = true;

			// Runs on every return from the games menu, whatever the result code.
			achievementTracker.refresh();

			// The milk game hint is shown once. The stored flag makes every later launch skip it.
			if (resultCode == 101) {
				if (!PrefsHelper.getBoolean(this,
						"EXTRA_HINT_MILK_GAME1")) {
					HintToast.show(this,
							R.string.hint_milk_game, R.drawable.milk_shooted,
							1);
					PrefsHelper.putBoolean(this,
							"EXTRA_HINT_MILK_GAME1", true);
				}
				soundPlayer.play(R.raw.menu_click);
				Intent icg1 = new Intent(this, AcGameHitTheMilk.class);
				icg1.putExtra("EXTRA_LEVEL", 1);
				startActivity(icg1);
			}

			// Each code is tested on its own, but resultCode holds one value, so at most one
			// branch runs. Codes 104, 105 and 111 start their game without EXTRA_LEVEL.
			if (resultCode == 102) {
				soundPlayer.play(R.raw.menu_click);
				Intent icg1 = new Intent(this, AcGameTicTacToe.class);
				icg1.putExtra("EXTRA_LEVEL", 1);
				startActivity(icg1);
			}

			if (resultCode == 103) {
				soundPlayer.play(R.raw.menu_click);
				Intent icg1 = new Intent(this, AcGameBrainGame.class);
				icg1.putExtra("EXTRA_LEVEL", 1);
				startActivity(icg1);
			}

			if (resultCode == 104) {
				soundPlayer.play(R.raw.menu_click);
				Intent icg1 = new Intent(this, AcGameSnake.class);
				startActivity(icg1);
			}

			if (resultCode == 105) {
				soundPlayer.play(R.raw.menu_click);
				Intent icg1 = new Intent(this, AcGameSlotMachine.class);
				startActivity(icg1);
			}

			if (resultCode == 111) {
				soundPlayer.play(R.raw.menu_click);
				Intent icg1 = new Intent(this, AcMemory.class);
				startActivity(icg1);
			}

			// Codes 106 to 110 and 112 open a shop offer instead of starting a game.
			if (resultCode == 106) {
				ShopActions.showGameOffer106(themeContext, this);
			}

			if (resultCode == 107) {
				ShopActions.showGameOffer107(themeContext, this);
			}

			if (resultCode == 108) {
				ShopActions.showGameOffer108(themeContext, this);
			}

			if (resultCode == 109) {
				ShopActions.showGameOffer109(themeContext, this);
			}

			if (resultCode == 110) {
				ShopActions.showGameOffer110(themeContext, this);
			}

			if (resultCode == 112) {
				ShopActions.showGameOffer112(themeContext, this);
			}

			inForeground = false;

			break;

		case 99:
			// 0 is Activity.RESULT_CANCELED, so a canceled result closes this screen. Any other
			// result is ignored.
			if (resultCode == 0) {
				finish();
			}

		}
	}

	/**
	 * The parameter shadows the field. resources and this.packageName change together and only on
	 * success. If the package is not installed, both keep their previous values, so later frame
	 * lookups still match.
	 */
	private void loadSkinPackage(String packageName) {
        try {
            resources = getPackageManager().getResourcesForApplication(packageName);
            this.packageName = packageName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            ShopActions.showMissingPackage(themeContext, packageName);
        }
    }

	public final void showDirtyState() {
        // Guard so a repeated call does not restart the dirty animation from its first frame.
        if (animator.getPlayMode() != PlayMode.DIRTY) {
            setControlsEnabled(false, false, true, false, false, false, false);
            // Stops the current animation before the new frames are handed to the same animator.
            animator.stop();
            animator.play(this, babyImage,
                    DirtyFrameSet.getFrames(this.resources, packageName),
                    PlayMode.DIRTY);
        }
    }

	public final void showCryingState() {
        // Guard so a repeated call does not restart the crying animation.
        if (animator.getPlayMode() != PlayMode.CRYING) {
            setControlsEnabled(true, true, false, false, false, false, false);
            animator.stop();

            // 46 frames in all. baby_frame_1 and cry frames 0002 to 0010 make 6 lead-in frames.
            // Frames 0012 to 0030 in steps of 2 make 10, and they repeat 4 times for 40 more.
            // START sits on the first 0012 and SOUND only on the first 0014, so the cry sound is
            // tied to one pass of the four. The last frame carries JUMP. getIdentifier returns 0
            // for any name the skin package lacks.
            AnimationFrame cryFrames[] = {
                    new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.START),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), R.raw.baby_cry, FrameFlag.SOUND),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.JUMP)
            };

            animator.play(this, babyImage, cryFrames, PlayMode.CRYING);
        }
    }

}

package com.dortetia.baby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetia.baby.achievement.AchievementTracker;
import com.dortetia.baby.animation.AnimationType;
import com.dortetia.baby.animation.FrameAnimator;
import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.animation.ViewEffects;
import com.dortetia.baby.dialogs.TextPopup;
import com.dortetia.baby.frame.Frame;
import com.dortetia.baby.prefs.Prefs;
import com.dortetia.baby.promo.BadgeLinks;
import com.dortetia.baby.sequences.AnimationState;
import com.dortetia.baby.sequences.BathroomFrames;
import com.dortetia.baby.sequences.FunFrames;
import com.dortetia.baby.sequences.MilkFrames;
import com.dortetia.baby.sound.SoundPlayer;
import com.dortetia.baby.sound.Sounds;
import com.dortetia.baby.stats.BabyStats;
import com.dortetia.baby.stats.MilkBottles;
import com.dortetia.baby.ui.ImageToast;
import com.vungle.publisher.VunglePub;

/**
 * Main screen. Every click arrives in onClick and is routed by comparing the clicked view against
 * the fields below by reference.
 */
public class AcMain extends Activity implements View.OnClickListener, View.OnLongClickListener {
	public Resources resources;
	private ContextThemeWrapper themeContext;
	
	// settings
	private SoundPlayer soundPlayer;
	/**
	 * Shared by the level and Facebook share dialogs. Each show replaces the reference to the
	 * previous dialog.
	 */
	private AlertDialog dialog;
	/**
	 * One animator drives the baby image. Every branch here that calls animator.play calls stop
	 * first.
	 */
	public FrameAnimator animator = new FrameAnimator();
	
	// elements
	private BathroomFrames babyStats = new BathroomFrames();
	
	// controls
	private Button btnFood, bathButton, funButton, btnEnergy, btnSkins, btnFacebookPage, twitterButton, aboutButton,
			btnMarketPage, btnLevel, gamesButton, btnVideo, btnApplications, btnFbShare;
	private ImageView badge1, badge2;
	ImageView recordButton;
	
	// texts 
	private TextView headerText, foodText, bathText, funText, energyText, gamesText;
	
	// pic location
	private MilkFrames drinkFrames = new MilkFrames();
	private FunFrames funFrames = new FunFrames();
	private AnimationState animationState = new AnimationState();

	/**
	 * Holds the recording dialog, kept separate from dialog.
	 */
	AlertDialog alertDialog;
	ImageView babyImage;

	private boolean inForeground = false;

	String packageName;
	
	public ProgressBar progressBar;
	
	private AchievementTracker achievementTracker = new AchievementTracker();
	
	/**
	 * Vungle
	 */
	final VunglePub vunglePub = VunglePub.getInstance();
	
	/**
	 * Indexed by selectedBadge, so adding an entry widens the valid index range.
	 */
	private final String[] skinStoreUrls = { "market://details?id=com.examplestudio.mybaby2", "market://details?id=com.exampledev.room" };
	private int selectedBadge = 0;

	/**
	 * Views that match no field are ignored.
	 */
	@Override
	public void onClick(View v) {
		// ================================================================================== Facebook
		if (v == btnFacebookPage) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.startActivity(this,
					new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/example.page/")), btnFacebookPage);
		}
		// ================================================================================== header
		if (v == headerText) {
			ViewEffects.click(this, headerText);
			TextPopup.show(themeContext, headerText);
		} else
		// ================================================================================== Twitter
		if (v == twitterButton) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.startActivity(this,
					new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.twitter.com/examplemaker")), twitterButton);
		} else
		// ================================================================================== info dialog
		if (v == aboutButton) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.startActivity(this, new Intent(this, AcAbout.class), aboutButton);
		} else
		// ================================================================================== market
		if (v == btnMarketPage) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.startActivity(this,
					new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\"")), btnMarketPage);
		} else
		// ================================================================================== level
		if (v == btnLevel) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, btnLevel);
			AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
			builder.setTitle(R.string.dialog_level_title);
			View levelView = getLayoutInflater().inflate(R.layout.level_dialog, null);
			TextView levelText = (TextView) levelView.findViewById(R.id.tv_level_text);
			// Both values are dereferenced through toString, so this relies on getInteger
			// returning non-null. For level 3 at 40 complete, the dialog text receives "3" and "40
			// %".
			Integer level = Prefs.getInteger(this, "EXTRA_LEVEL");
			Integer levelComplete = Prefs.getInteger(this, "EXTRA_LEVEL_COMPLETE");
			levelText.setText(getString(R.string.dialog_level_text, level.toString(),
					levelComplete.toString().concat(" %")));
			builder.setView(levelView);
			builder.setPositiveButton(R.string.dialog_level_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			// Back and outside touches do not close this dialog; only the OK button does.
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.show();
		} else
		// ================================================================================== video
		if (v == btnVideo) {
			ViewEffects.click(this, btnVideo);
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// wifi first, then mobile, then whatever network is active
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean connected;
			if (wifiInfo != null && wifiInfo.isConnected()) {
				connected = true;
			} else {
				NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileInfo != null && mobileInfo.isConnected()) {
					connected = true;
				} else {
					NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
					connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
				}
			}
			// A bottle is granted only when some network is connected and the ad reports itself
			// playable. Otherwise only the toast is shown and nothing is added.
			if (connected && vunglePub.isAdPlayable()) {
				ImageToast.show(this, R.string.won_one_milk_bottle, R.drawable.milk, 0);
				Sounds.play(this, R.raw.won_bottle_milk);
				MilkBottles.add(this, 1);
			} else {
				Toast.makeText(this, R.string.video_toast, Toast.LENGTH_LONG).show();
			}
			// playAd is reached on both paths. On the rewarded path the bottle has already been
			// credited, so the reward does not depend on the video finishing or even starting.
			vunglePub.playAd();
		} else
		// ================================================================================== food &  milk
		if (v == foodText) {
			// Reads food before BabyStats.reset() further down. At 99 or more the controls keep
			// whatever state they already had.
			if (BabyStats.food.intValue() < 99) {
				setControlsEnabled(true, true, false, false, false, false, false);
			}
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, foodText);
			ViewEffects.click(this, btnFood);
			showFirstUseHint("EXTRA_HINT_FOOD");
			showEnergyHint();
			// An unset count counts as 4 bottles. Only zero takes the short path: a toast, then
			// the MilkFrames sequence instead of the inline list. Both paths stop the animator,
			// reset stats and hide the progress bar before playing.
			if (Integer.valueOf(Prefs.getInt(this, "EXTRA_MILK_BOTTLES_COUNT", 4)).intValue() == 0) {
				ImageToast.show(this, R.string.not_enough_milk_bottles, R.drawable.milk, 0);
				animator.stop();
				BabyStats.reset();
				progressBar.setVisibility(View.INVISIBLE);
				animator.play(this, babyImage, MilkFrames.frames(resources, packageName), AnimationType.DRINKING_MILK);
			} else {
				animator.stop();
				BabyStats.reset();
				progressBar.setVisibility(View.INVISIBLE);
				Resources res = resources;
				String pkg = packageName;
				// Order defines the animation: milk drawables counting down from 0016 to 0002,
				// then the first baby_frame_1 flagged START, then a blink running 0002 up to 0010
				// and back down, then baby_frame_1 held until the last entry, which carries JUMP.
				// That makes 69 frames: 9 milk, 1 START, 9 blink and 50 holds including the JUMP
				// one. getIdentifier returns 0 for a drawable name that does not exist, so a
				// renamed resource fails only at run time, not at build time.
				animator.play(this, babyImage, new Frame[] {
						new Frame(res.getIdentifier("baby_milk_0016", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0015", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0014", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0012", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0010", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0008", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0006", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0004", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_milk_0002", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.START),
						new Frame(res.getIdentifier("baby_blink_0002", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0004", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0006", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0008", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0010", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0008", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0006", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0004", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_blink_0002", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
						new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.JUMP) },
						AnimationType.DRINKING_MILK);
			}
		} else
		// ================================================================================== bath
		if (v == bathText) {
			// Above 29 all seven controls are enabled. At 29 or less their state is left
			// unchanged.
			if (BabyStats.bathroom.intValue() > 29) {
				setControlsEnabled(true, true, true, true, true, true, true);
			}
			showFirstUseHint("EXTRA_HINT_BARHROOM");
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, bathText);
			ViewEffects.click(this, bathButton);
			ViewEffects.click(this, babyImage);
			BabyStats.reset();
			progressBar.setVisibility(View.INVISIBLE);
			// This check reads bathroom after BabyStats.reset() has run, while the check above
			// reads it before. Moving reset can change what either one sees. Below 99 the running
			// animation is left alone, because stop is called only inside this branch.
			if (BabyStats.bathroom.intValue() >= 99) {
				animator.stop();
				animator.play(this, babyImage, BathroomFrames.frames(resources, packageName), AnimationType.BATHROOM);
			}
		} else
		// ================================================================================== fun
		if (v == funText) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, funText);
			ViewEffects.click(this, funButton);
			showFirstUseHint("EXTRA_HINT_FUN");
			showEnergyHint();
			animator.stop();
			BabyStats.reset();
			progressBar.setVisibility(View.INVISIBLE);
			Resources res = resources;
			String pkg = packageName;
			// Same layout as the milk array but with 8 play drawables, so START sits at index 8
			// rather than 9. The array still holds 69 frames and still ends in JUMP, so edit the
			// two lists together.
			animator.play(this, babyImage, new Frame[] {
					new Frame(res.getIdentifier("baby_play_0016", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_play_0014", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_play_0012", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_play_0010", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_play_0008", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_play_0006", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_play_0004", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_play_0002", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.START),
					new Frame(res.getIdentifier("baby_blink_0002", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0004", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0006", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0008", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0010", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0008", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0006", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0004", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_blink_0002", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.NO_FLAG),
					new Frame(res.getIdentifier("baby_frame_1", "drawable", pkg), FrameFlag.JUMP) },
					AnimationType.FUN);
		} else
		// ================================================================================== sleep
		if (v == energyText) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, energyText);
			ViewEffects.click(this, btnEnergy);
			// The stored flag, not any field here, decides whether this tap wakes the baby or puts
			// it to sleep. The tracker is updated after either.
			if (Prefs.getBoolean(this, "EXTRA_IS_SLEEPING")) {
				wakeUp();
			} else {
				startSleeping();
			}
			achievementTracker.update();
		} else
		// ================================================================================== make record
		if (v == recordButton) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, recordButton);
			AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
			builder.setTitle(R.string.dialog_recordig_title);
			View recordView = getLayoutInflater().inflate(R.layout.record_dialog, null);
			final ImageView recordImage = (ImageView) recordView.findViewById(R.id.b_dialog_record);
			final Chronometer chronometer = (Chronometer) recordView.findViewById(R.id.chronometer_dialog);
			// The chronometer ticks about once a second, and each tick redraws the preview image.
			chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				@Override
				public void onChronometerTick(Chronometer timer) {
					recordImage.invalidate();
				}
			});
			// The animation starts on the dialog's image before the dialog is created and shown.
			playBabyAnimation(recordImage, chronometer);
			builder.setView(recordView);
			builder.setPositiveButton(R.string.dialog_recordig_done, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					chronometer.stop();
				}
			});
			// With setCancelable(false) set below, back and outside touches do not cancel. This
			// listener therefore runs only if the dialog is cancelled in code.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					chronometer.stop();
				}
			});
			builder.setCancelable(false);
			alertDialog = builder.create();
			alertDialog.show();
		} else
		// ================================================================================== games
		if (v == gamesText) {
			inForeground = true;
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, gamesButton);
			// Request code 5 must match the code checked when AcGames returns a result.
			ViewEffects.startActivityForResult(this, new Intent(this, AcGames.class), 5, gamesText);
		} else
		// ================================================================================== skins
		if (v == btnSkins) {
			inForeground = true;
			soundPlayer.play(R.raw.menu_click);
			// Request code 3 identifies results coming back from AcSkins.
			ViewEffects.startActivityForResult(this, new Intent(this, AcSkins.class), 3, btnSkins);
		} else
		// ================================================================================== badges
		if (v == badge1) {
			String url = BadgeLinks.current.firstUrl();
			// An empty URL leaves the badge inert and writes nothing. The URL is saved only after
			// the open is requested. equals is called on url itself, so firstUrl must not return
			// null.
			if (!url.equals("")) {
				ViewEffects.openExternal(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), badge1);
				Prefs.putString(this, "EXTRA_BADGE_URL1", url);
			}
		} else
		if (v == badge2) {
			String url = BadgeLinks.current.secondUrl();
			// Same rule as badge1, stored under its own key.
			if (!url.equals("")) {
				ViewEffects.openExternal(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), badge2);
				Prefs.putString(this, "EXTRA_BADGE_URL2", url);
			}
		} else
		// ================================================================================== applications
		if (v == btnApplications) {
			// selectedBadge indexes skinStoreUrls, which has two entries. Any value other than 0
			// or 1 throws ArrayIndexOutOfBoundsException.
			ViewEffects.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(skinStoreUrls[selectedBadge])), btnApplications);
		} else
		// ================================================================================== Facebook share
		if (v == btnFbShare) {
			soundPlayer.play(R.raw.menu_click);
			ViewEffects.click(this, btnFbShare);
			AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
			builder.setTitle(R.string.dialog_fb_share_title);
			builder.setView(getLayoutInflater().inflate(R.layout.fb_share_dialog, null));
			builder.setPositiveButton(R.string.dialog_fb_share_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			builder.setNegativeButton(R.string.dialog_fb_share_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			// Not cancelable, so only the two buttons close it, and both just dismiss.
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.show();
		}
	}
}

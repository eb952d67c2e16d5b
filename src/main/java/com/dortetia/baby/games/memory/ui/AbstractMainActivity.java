/*
 * Base screen for the memory game. It sets up a fullscreen window, sound and a layout holding a
 * splash view and a game view, and shows one or the other according to a "started" flag kept in
 * this activity's preferences. Pressing play flips the container with Flip3DAnimation; when that
 * ends, a posted task swaps the splash for the game view, flips it back and marks the game
 * started. onPause saves the flag, or removes it after quit(), and releases the sounds that
 * onResume loads again. Subclasses supply the game view, the board reset and the preferences
 * screen.
 */
package com.dortetia.baby.games.memory.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.dortetia.baby.R;
import com.dortetia.baby.achievements.AchievementTracker;
import com.dortetia.baby.games.memory.Flip3DAnimation;
import com.dortetia.baby.games.memory.MemorySettings;

import org.androidsoft.utils.sound.SoundManager;

public abstract class AbstractMainActivity extends Activity implements OnClickListener {
	/**
	 * Only quit() sets this. It makes onPause remove the saved flag, so the next launch starts on
	 * the splash again.
	 */
	protected boolean quitting;
	  
	private View splashView;
	private Button playButton;
	
	private ViewGroup gameContainer;
	/**
	 * Read from preferences in onResume, set to true by GameRevealTask, and written back in
	 * onPause.
	 */
	private boolean started;

	@Override
    	public void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);

        	setVolumeControlStream(AudioManager.STREAM_MUSIC);
        	SoundManager.init(this);
        	
        	setContentView(R.layout.game_memory);
        	
        	gameContainer = (ViewGroup)findViewById(R.id.container);
        	splashView = findViewById(R.id.splash);
        	playButton = (Button)findViewById(R.id.button_play);
        	playButton.setOnClickListener(this);
        
        	SharedPreferences prefs = getSharedPreferences(
        			AbstractMainActivity.class.getName(), Activity.MODE_PRIVATE);
        	// A missing value counts as 1, so a first run also stores 7 here.
        	int version = prefs.getInt("version", 1);
        	if (version < 7) { 
        		SharedPreferences.Editor editor = getSharedPreferences(
        				AbstractMainActivity.class.getName(), Activity.MODE_PRIVATE).edit();
        		editor.putInt("version", 7);
        		editor.commit();
        	}
        	
        	AchievementTracker.init(this);
	}  
  
 
	@Override
    	protected void onResume() {
        	super.onResume();
        
        	// getPreferences uses a file named after this activity's class, which is separate from
        	// the file that holds "version" in onCreate.
        	started = getPreferences(MODE_PRIVATE).getBoolean("started", false);
        	if (started) {
        		splashView.setVisibility(View.GONE);
        		getGameView().setVisibility(View.VISIBLE);
        	
        	} else {
        		splashView.setVisibility(View.VISIBLE);
        		getGameView().setVisibility(View.GONE);
        	}
        	
        	// onPause releases the sounds, so a resume that follows a pause has to set them up
        	// again before addSound.
        	if (!SoundManager.isInitialized()) {
        		SoundManager.init(this);
        	}
        
		SoundManager.stopSounds();
		// The start sound is registered under id 1000, the same id that startNewGame and the flip
		// listener play.
		SoundManager.addSound(1000, R.raw.start_game);
	}

	protected abstract View getGameView();

	@Override
    	protected void onPause() {
        	super.onPause();
        
        	SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		if (!quitting) {
            		editor.putBoolean("started", started);
        	} else {
            		editor.remove("started");
        	}

        	editor.commit(); 

        	SoundManager.release();
	}

	@Override
    	public boolean onCreateOptionsMenu(Menu menu) {
        	MenuInflater inflater = getMenuInflater();
        	inflater.inflate(R.menu.menu, menu);
        	return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        	// Ids not handled here return false, which leaves the item to the system.
        	switch (item.getItemId()) {
        		case R.id.menu_new: startNewGame(); return true;
			case R.id.menu_preferences: openPreferences(); return true;
			case R.id.menu_quit: quit(); return true;
		}
        
        	return false;
	}


	protected abstract void resetBoard();

	protected abstract void openPreferences();
	
	void startNewGame() {
		// Running sounds are stopped first so the start sound does not overlap them. When sound is
		// disabled, only the board reset runs.
		if (MemorySettings.isSoundEnabled()) {
            		SoundManager.stopSounds();
            		SoundManager.playSound(1000);
        	}
        
		resetBoard();
	}

	final void quit() {
        	quitting = true;
        
        	finish();
	}

	public void onClick(View v) { 
        	if (v == playButton) {
            	// The centre is taken when the button is clicked, so the flip pivots on the
            	// container's current size.
            	final float centerX = gameContainer.getWidth() / 2.0f;
            	final float centerY = gameContainer.getHeight() / 2.0f;

            	// This flip runs while the splash is still visible. The swap to the game view
            	// waits until it ends.
            	Flip3DAnimation flipAnimation = 
            			new Flip3DAnimation(centerX, centerY, true);
            	flipAnimation.setDuration(2000);
            	// Fill-after keeps the container in its final flipped state until the reveal flip
            	// starts, so it does not snap back in between.
            	flipAnimation.setFillAfter(true);
            	flipAnimation.setInterpolator(new AccelerateInterpolator());
            	flipAnimation.setAnimationListener(new GameStartAnimationListener());

            	gameContainer.startAnimation(flipAnimation);
        	}
	}

	private final class GameRevealTask implements Runnable {
		public final void run() {
            		final float centerX = gameContainer.getWidth() / 2.0f;
	    		final float centerY = gameContainer.getHeight() / 2.0f;

            		splashView.setVisibility(View.GONE);
            		getGameView().setVisibility(View.VISIBLE);
            		getGameView().requestFocus();

            	Flip3DAnimation flipAnimation = 
            			new Flip3DAnimation(centerX, centerY, false);
            	flipAnimation.setDuration(2000);
            	flipAnimation.setFillAfter(true);
            	flipAnimation.setInterpolator(new DecelerateInterpolator());

            	gameContainer.startAnimation(flipAnimation);

            	// started becomes true only once the reveal has begun, and onPause then saves it.
            	started = true;
        	}
	}

	private final class GameStartAnimationListener implements AnimationListener {
		public final void onAnimationEnd(Animation animation) {
        		// Posting to the container runs the reveal on a later turn of the message loop
        		// instead of inside this callback.
        		gameContainer.post(new GameRevealTask());
       	}

        	public final void onAnimationRepeat(Animation animation) {
        	}

        	public final void onAnimationStart(Animation animation) {
        		if (MemorySettings.isSoundEnabled()) {
            			SoundManager.stopSounds();
            			SoundManager.playSound(1000);
        		}
        	}
	}
}

/*
 * Shows a prompt asking the user to rate the app. Both buttons store true under
 * "EXTRA_RATE_ME_DONT_SHOW_3" and close the screen. The rate button first opens this package's
 * store page.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.prefs.PrefsHelper;
import com.dortetia.baby.util.UrlLauncher;

public class AcRateMeWith5Stars extends Activity implements OnClickListener {
	private Button voteDontShowButton, voteRateButton;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_me_5_stars);
		
		voteDontShowButton = (Button) findViewById(R.id.b_vote_dont_show);
		voteRateButton = (Button) findViewById(R.id.b_vote_rate);
		voteDontShowButton.setOnClickListener(this);
		voteRateButton.setOnClickListener(this);
		
		// Both buttons are animated once when the screen opens, and the pressed one is animated
		// again in onClick just before the screen closes.
		ViewAnimator.animateClick(this, voteRateButton);
    		ViewAnimator.animateClick(this, voteDontShowButton);
    		
    		// This is set before any button can be pressed, so the caller gets RESULT_OK whichever
    		// way the screen ends.
    		setResult(Activity.RESULT_OK);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        	// The back key is swallowed so the dialog can only be left through its buttons
        	if (event.getAction() == KeyEvent.ACTION_DOWN) {
        		switch (keyCode) {
        			case KeyEvent.KEYCODE_BACK: return false;
        		}
       		}
       		return super.onKeyDown(keyCode, event);
	}
	
	public void onClick(View v) {
		if (v == voteRateButton) {
			ViewAnimator.animateClick(this, voteRateButton);
			PrefsHelper.putBoolean(this, "EXTRA_RATE_ME_DONT_SHOW_3", true);
			// The store address ends with getPackageName(), so it always points at the package
			// that is actually running.
			UrlLauncher.openUrl(this, "http://market.android.com/details?id=" + getPackageName());
			finish();
		}
		
		else if (v == voteDontShowButton) {
			ViewAnimator.animateClick(this, voteDontShowButton);
			PrefsHelper.putBoolean(this, "EXTRA_RATE_ME_DONT_SHOW_3", true);
			finish();
		}
	}
}

/*
 * Shows a skin list that slides in with push_up_in. A tap on the backdrop, a tap on one of the
 * seven skin entries, or Back each sets a result code and then starts the slide-out of the whole
 * layout.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetia.baby.animation.ViewAnimator;

/**
 * Skin picker. Result 100 means closed without a choice. Codes 4 and 6 to 11 name the chosen skin,
 * and 5 is not used. No path here calls finish(); every path ends with push_up_out, which closes
 * the screen when it has played.
 */
public class AcSkins extends Activity implements OnClickListener {
	/**
	 * Each of these seven entries maps to exactly one result code in onClick. A tap on an entry
	 * runs a click animation on that entry as well as the slide-out.
	 */
	private TextView defaultSkinText, babyCraftSkinText, ladybabySkinText, baby2SkinText, babyBoySkinText, santaClauseSkinText, babyNewbornSkinText;
    	/**
    	 * This fills the area around the list, so a tap outside the entries counts as a dismissal
    	 * with result 100.
    	 */
    	private LinearLayout backdropLayout;
    	/**
    	 * This is the root that both the slide-in and the slide-out animate, which is why every
    	 * exit path passes it to animateOut.
    	 */
    	private RelativeLayout baseLayout;
    
    	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is kept on for as long as the picker is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.skins);
		
		baseLayout = (RelativeLayout) findViewById(R.id.layout_base);
		backdropLayout = (LinearLayout) findViewById(R.id.view3);
		
		defaultSkinText = (TextView) findViewById(R.id.tv_skin_default);
		babyCraftSkinText = (TextView) findViewById(R.id.tv_skin_baby_craft);
		ladybabySkinText = (TextView) findViewById(R.id.tv_skin_ladybaby);
		baby2SkinText = (TextView) findViewById(R.id.tv_skin_baby_2);
		babyBoySkinText = (TextView) findViewById(R.id.tv_skin_baby_boy);
		santaClauseSkinText = (TextView) findViewById(R.id.tv_skin_santa_clause);
		babyNewbornSkinText = (TextView) findViewById(R.id.tv_skin_baby_newborn);
    		
    		// The backdrop shares the same listener as the entries, so onClick tells them apart by
    		// comparing the clicked view with each field in turn.
    		backdropLayout.setOnClickListener(this);
        	defaultSkinText.setOnClickListener(this);
        	babyCraftSkinText.setOnClickListener(this);
        	baby2SkinText.setOnClickListener(this);
        	ladybabySkinText.setOnClickListener(this);
        	babyBoySkinText.setOnClickListener(this);
        	santaClauseSkinText.setOnClickListener(this);
        	babyNewbornSkinText.setOnClickListener(this);
        	
        	ViewAnimator.animate(this, baseLayout, R.anim.push_up_in);
	}
	
	@Override
    	public void onBackPressed() {
    		// The result has to be set before the slide-out, because the screen closes when that
    		// animation ends and a result set after closing would not reach the caller.
    		setResult(100);
    		// super.onBackPressed() is not called, so Back does not close the screen at once and
    		// the slide-out gets to play first.
    		ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    	}
    	
    	public void onClick(View v) {
    		if (v == backdropLayout) {
    			setResult(100);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    		
    		else if (v == defaultSkinText) {
    			setResult(4);
    			ViewAnimator.animateClick(this, defaultSkinText);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    		
    		else if (v == babyCraftSkinText) {
    			// Result codes do not follow the on-screen order of the entries: for example, baby
    			// craft gives 10 while baby 2 gives 6.
    			setResult(10);
    			ViewAnimator.animateClick(this, babyCraftSkinText);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    		
    		else if (v == baby2SkinText) {
    			setResult(6);
    			ViewAnimator.animateClick(this, baby2SkinText);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    		
    		else if (v == ladybabySkinText) {
    			setResult(7);
    			ViewAnimator.animateClick(this, ladybabySkinText);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    		
    		else if (v == babyBoySkinText) {
    			setResult(8);
    			ViewAnimator.animateClick(this, babyBoySkinText);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    		
    		else if (v == santaClauseSkinText) {
    			setResult(9);
    			ViewAnimator.animateClick(this, santaClauseSkinText);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    		
    		else if (v == babyNewbornSkinText) {
    			setResult(11);
    			ViewAnimator.animateClick(this, babyNewbornSkinText);
    			ViewAnimator.animateOut(this, baseLayout, R.anim.push_up_out);
    		}
    	}
    }

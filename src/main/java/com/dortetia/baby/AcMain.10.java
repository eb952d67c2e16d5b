package com.dortetia.baby;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetia.baby.animation.FrameAnimator;
import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.frames.BathroomFrames;
import com.dortetia.baby.frames.DrinkFrames;
import com.dortetia.baby.frames.FunFrames;
import com.dortetia.baby.model.AnimationFrame;
import com.dortetia.baby.prefs.PrefsHelper;
import com.dortetia.baby.progress.ActivityType;
import com.dortetia.baby.progress.DeviceChecks;
import com.dortetia.baby.sound.SoundPlayer;
import com.dortetia.baby.ui.HintToast;

/**
 * Main screen. Long-pressing the food, fun or bath label starts that activity's progress checks
 * and baby animation.
 */
public class AcMain extends Activity implements View.OnClickListener, View.OnLongClickListener {
    
    private BathroomFrames bathroomFrames = new BathroomFrames();
    private DrinkFrames drinkFrames = new DrinkFrames();
    
    private FunFrames funFrames = new FunFrames();
    
    private TextView foodText;
    private TextView bathText;
    
    private TextView funText;
    
    private Button btBath;
    
    private Button btnPlay;

	private Button btnFood;
	private SoundPlayer soundPlayer;
	String packageName;
    
    //Views
    public ProgressBar progressBar;
    public Resources resources;
    ImageView babyImage;
    
    //Helpers
    public FrameAnimator animator = new FrameAnimator();    
    
    /**
     * Returning false does not consume the long press, so the view's regular click can still fire
     * when the finger lifts. resources, packageName, progressBar, babyImage and soundPlayer must
     * be set before any long press arrives.
     */
    @Override
    public boolean onLongClick(View view) {
    	// Views are matched by reference, so only these exact TextView instances trigger an
    	// activity. Any other view falls through to the click sound.
    	if (view == foodText){
    		ViewAnimator.pulse(this, foodText);
        	ViewAnimator.pulse(this, btnFood);
        	
        	// A missing preference counts as 4 bottles. Exactly zero stops here and returns true,
        	// which skips the animation and the click sound below.
        	int bottles = Integer.valueOf(PrefsHelper.getInt(this, "EXTRA_MILK_BOTTLES_COUNT", 4));
        	if (bottles == 0) { //if not enough bottles
        		HintToast.show(this, R.string.not_enough_milk_bottles, R.drawable.milk, Toast.LENGTH_SHORT);
        		return true;
        	}
            // Stop the running animation and clear the checks before starting the new ones. Each
            // activity branch repeats this same order.
            animator.stop();
            DeviceChecks.clear();
            DeviceChecks.start(this, progressBar, ActivityType.FOOD);
    		animator.play(this, babyImage, DrinkFrames.getFrames(resources, packageName), PlayMode.DRINKING_MILK);
    	}
    	else if (view == funText){
    		ViewAnimator.pulse(this, funText);
        	ViewAnimator.pulse(this, btnPlay);
        	
        	animator.stop();
            DeviceChecks.clear();
            DeviceChecks.start(this, progressBar, ActivityType.FUN);
        	// Images run 2, 4, 6, 8, then 10 through 31, then back down to 16. START and JUMP are
        	// both on image 16, so going back to the start shows the same picture. Rattle sounds
        	// play on 10 and on the return through 17, and breathing sounds play on 17, 23, 30 and
        	// 24.
        	animator.play(this, babyImage, new AnimationFrame[]{
        			new AnimationFrame(resources.getIdentifier("baby_play_0002", "drawable", packageName),FrameFlag.NO_FLAG), //2
        			new AnimationFrame(resources.getIdentifier("baby_play_0004", "drawable", packageName),FrameFlag.NO_FLAG), //4
        			new AnimationFrame(resources.getIdentifier("baby_play_0006", "drawable", packageName),FrameFlag.NO_FLAG), //6
        			new AnimationFrame(resources.getIdentifier("baby_play_0008", "drawable", packageName),FrameFlag.NO_FLAG), //8
        			new AnimationFrame(resources.getIdentifier("baby_play_0010", "drawable", packageName),R.raw.baby_rattle,FrameFlag.SOUND), //10
        			new AnimationFrame(resources.getIdentifier("baby_play_0011", "drawable", packageName),FrameFlag.NO_FLAG), //11
        			new AnimationFrame(resources.getIdentifier("baby_play_0012", "drawable", packageName),FrameFlag.NO_FLAG), //12
        			new AnimationFrame(resources.getIdentifier("baby_play_0013", "drawable", packageName),FrameFlag.NO_FLAG), //13
        			new AnimationFrame(resources.getIdentifier("baby_play_0014", "drawable", packageName),FrameFlag.NO_FLAG), //14
        			new AnimationFrame(resources.getIdentifier("baby_play_0015", "drawable", packageName),FrameFlag.NO_FLAG), //15
        			new AnimationFrame(resources.getIdentifier("baby_play_0016", "drawable", packageName),FrameFlag.START), //16 //start
        			new AnimationFrame(resources.getIdentifier("baby_play_0017", "drawable", packageName),R.raw.baby_huhhh_01,FrameFlag.SOUND), //17
        			new AnimationFrame(resources.getIdentifier("baby_play_0018", "drawable", packageName),FrameFlag.NO_FLAG), //18
        			new AnimationFrame(resources.getIdentifier("baby_play_0019", "drawable", packageName),FrameFlag.NO_FLAG), //19
        			new AnimationFrame(resources.getIdentifier("baby_play_0020", "drawable", packageName),FrameFlag.NO_FLAG), //20
        			new AnimationFrame(resources.getIdentifier("baby_play_0021", "drawable", packageName),FrameFlag.NO_FLAG), //21
        			new AnimationFrame(resources.getIdentifier("baby_play_0022", "drawable", packageName),FrameFlag.NO_FLAG), //22
        			new AnimationFrame(resources.getIdentifier("baby_play_0023", "drawable", packageName),R.raw.baby_huhhh_02,FrameFlag.SOUND), //23
        			new AnimationFrame(resources.getIdentifier("baby_play_0024", "drawable", packageName),FrameFlag.NO_FLAG), //24
        			new AnimationFrame(resources.getIdentifier("baby_play_0025", "drawable", packageName),FrameFlag.NO_FLAG), //25
        			new AnimationFrame(resources.getIdentifier("baby_play_0026", "drawable", packageName),FrameFlag.NO_FLAG), //26
        			new AnimationFrame(resources.getIdentifier("baby_play_0027", "drawable", packageName),FrameFlag.NO_FLAG), //27
        			new AnimationFrame(resources.getIdentifier("baby_play_0028", "drawable", packageName),FrameFlag.NO_FLAG), //28
        			new AnimationFrame(resources.getIdentifier("baby_play_0029", "drawable", packageName),FrameFlag.NO_FLAG), //29
        			new AnimationFrame(resources.getIdentifier("baby_play_0030", "drawable", packageName),R.raw.baby_huhhh_03,FrameFlag.SOUND), //30
        			new AnimationFrame(resources.getIdentifier("baby_play_0031", "drawable", packageName),FrameFlag.NO_FLAG), //31
        			new AnimationFrame(resources.getIdentifier("baby_play_0030", "drawable", packageName),FrameFlag.NO_FLAG), //30
        			new AnimationFrame(resources.getIdentifier("baby_play_0029", "drawable", packageName),FrameFlag.NO_FLAG), //29
        			new AnimationFrame(resources.getIdentifier("baby_play_0028", "drawable", packageName),FrameFlag.NO_FLAG), //28
        			new AnimationFrame(resources.getIdentifier("baby_play_0027", "drawable", packageName),FrameFlag.NO_FLAG), //27
        			new AnimationFrame(resources.getIdentifier("baby_play_0026", "drawable", packageName),FrameFlag.NO_FLAG), //26
        			new AnimationFrame(resources.getIdentifier("baby_play_0025", "drawable", packageName),FrameFlag.NO_FLAG), //25
        			new AnimationFrame(resources.getIdentifier("baby_play_0024", "drawable", packageName),R.raw.baby_huhhh_04,FrameFlag.SOUND), //24
        			new AnimationFrame(resources.getIdentifier("baby_play_0023", "drawable", packageName),FrameFlag.NO_FLAG), //23
        			new AnimationFrame(resources.getIdentifier("baby_play_0022", "drawable", packageName),FrameFlag.NO_FLAG), //22
        			new AnimationFrame(resources.getIdentifier("baby_play_0021", "drawable", packageName),FrameFlag.NO_FLAG), //21
        			new AnimationFrame(resources.getIdentifier("baby_play_0020", "drawable", packageName),FrameFlag.NO_FLAG), //20
        			new AnimationFrame(resources.getIdentifier("baby_play_0019", "drawable", packageName),FrameFlag.NO_FLAG), //19
        			new AnimationFrame(resources.getIdentifier("baby_play_0018", "drawable", packageName),FrameFlag.NO_FLAG), //18
        			new AnimationFrame(resources.getIdentifier("baby_play_0017", "drawable", packageName),R.raw.baby_rattle,FrameFlag.SOUND), //17
        			new AnimationFrame(resources.getIdentifier("baby_play_0016", "drawable", packageName),FrameFlag.JUMP), //16
        	} , PlayMode.FUN);
    	}
    	else if (view == bathText){
    		ViewAnimator.pulse(this, bathText);
        	ViewAnimator.pulse(this, btBath);
        	
        	// Only the bath activity pulses the baby image as well as its label and button.
        	ViewAnimator.pulse(this, babyImage);
        	animator.stop();
            DeviceChecks.clear();
            DeviceChecks.start(this, progressBar, ActivityType.BATHROOM);
        	// Even-numbered images 2 to 20, with START on 10 and JUMP on 20. The shower sound is
        	// tied to image 4, before the START frame.
        	animator.play(this, babyImage, new AnimationFrame[]{
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0002", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0004", "drawable", packageName),R.raw.baby_shower,FrameFlag.SOUND),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0006", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0008", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0010", "drawable", packageName),FrameFlag.START),//start
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0012", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0014", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0016", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0018", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0020", "drawable", packageName),FrameFlag.JUMP),//jump
        	} , PlayMode.BATHROOM);
    	}
    	// Every long press that reaches this line plays the click sound, including one on an
    	// unmatched view. getIdentifier returns 0 for a drawable name it cannot find, so renaming
    	// a frame image gives no compile error.
    	this.soundPlayer.play(R.raw.menu_click);
    	return false;
    }
}

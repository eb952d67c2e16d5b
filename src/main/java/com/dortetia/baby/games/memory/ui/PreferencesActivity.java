/*
 * Settings screen for the memory game. It shows the stored high score, four radio buttons for
 * modes 0 to 3 and a sound checkbox, all read from MemorySettings when the screen is created. Each
 * click writes its change straight back to MemorySettings. Only the reset button also refreshes
 * what is shown.
 */
package com.dortetia.baby.games.memory.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortetia.baby.R;
import com.dortetia.baby.games.memory.MemorySettings;

import org.androidsoft.utils.ui.BasicActivity;

public class PreferencesActivity extends BasicActivity implements OnClickListener {
	private TextView hiscoreText;
	private Button resetHiscoreButton;
	private RadioButton fruitsModeButton;
	private RadioButton halloweenModeButton;
	private RadioButton sportsModeButton;
	private RadioButton foodsModeButton;
	private CompoundButton soundCheckBox;
	
	@Override
    	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        	setContentView(R.layout.game_memory_settings);
        
        	hiscoreText = (TextView) findViewById(R.id.hiscore);
        	// The text is filled right after lookup, and refreshHiscore needs hiscoreText to be
        	// assigned first.
        	refreshHiscore();
        
        	resetHiscoreButton = (Button) findViewById(R.id.button_reset_hiscore);
        	resetHiscoreButton.setOnClickListener(this);
        
        	fruitsModeButton = (RadioButton) findViewById(R.id.radio_mode_fruits);
        	fruitsModeButton.setOnClickListener(this);

        	halloweenModeButton = (RadioButton) findViewById(R.id.radio_mode_halloween);
        	halloweenModeButton.setOnClickListener(this); 
        	
        	sportsModeButton = (RadioButton) findViewById(R.id.radio_mode_sports);
        	sportsModeButton.setOnClickListener(this);
	
        	foodsModeButton = (RadioButton) findViewById(R.id.radio_mode_foods);
        	foodsModeButton.setOnClickListener(this);
        
    		// A mode outside 0 to 3 matches no case, so the radio buttons keep whatever state the
    		// layout gives them.
    		switch (MemorySettings.getMode()) {
    			case 0: 
    		    		// Each case sets all four buttons explicitly, so exactly one ends up
    		    		// checked whether or not the layout groups them.
    		    		fruitsModeButton.setChecked(true);
    		    		halloweenModeButton.setChecked(false);
    		    		sportsModeButton.setChecked(false);
    		    		foodsModeButton.setChecked(false);
    		    		break;
    		    
    			case 1:
    		    		fruitsModeButton.setChecked(false);
    		    		halloweenModeButton.setChecked(true);
    		    		sportsModeButton.setChecked(false);
    		    		foodsModeButton.setChecked(false);
    		    		break;
    		    		
    			case 2:
    		    		fruitsModeButton.setChecked(false);
    		    		halloweenModeButton.setChecked(false);
    		    		sportsModeButton.setChecked(true);
    		    		foodsModeButton.setChecked(false);
    		    		break;
    		    		
    			case 3:
    		    		fruitsModeButton.setChecked(false);
    		    		halloweenModeButton.setChecked(false);
    		    		sportsModeButton.setChecked(false);
    		    		foodsModeButton.setChecked(true);
    		    		break;
		}
        
        	soundCheckBox = (CompoundButton) findViewById(R.id.checkbox_sound);
        	soundCheckBox.setOnClickListener(this);
        	// setChecked does not fire the click listener, so loading the stored value here does
        	// not write it back.
        	soundCheckBox.setChecked(MemorySettings.isSoundEnabled());
	}

	public void onClick(View v) {
        	if (v == resetHiscoreButton) {
            		MemorySettings.resetHiscore();
            		// The text is refreshed right away so it shows the score as it stands after
            		// the reset.
            		refreshHiscore();
        	}
        	
        	else if (v == soundCheckBox) {
            		// By the time onClick runs, the click has already toggled the box, so the new
            		// state is what gets saved.
            		MemorySettings.setSoundEnabled(soundCheckBox.isChecked());
        	}
        	
        	else if (v == fruitsModeButton) {
            		// A mode is saved the moment its button is tapped, with no separate confirm
            		// step.
            		MemorySettings.setMode(0);
        	}
        	
        	else if (v == halloweenModeButton) {
            		MemorySettings.setMode(1);
        	}
        	
        	else if (v == sportsModeButton) {
        		MemorySettings.setMode(2);
        	}
        	
        	else if (v == foodsModeButton) {
        		MemorySettings.setMode(3);
        	}
	}

	private void refreshHiscore() {
		int hiscore = MemorySettings.getHiscore();
        	// The NO_HISCORE value shows as " - ". Any other score gets a leading space, so 42
        	// shows as " 42".
        	if (hiscore == MemorySettings.NO_HISCORE) {
            		hiscoreText.setText(" - ");
        	} else {
            		hiscoreText.setText(" " + hiscore);
        	}
	}
}

package com.dortetia.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in, written here from its callers: nothing in the app tells the brain game's rules, so this
 * plain screen only says that it stands in for the game. AcMain starts it with EXTRA_LEVEL.
 */
public class AcGameBrainGame extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(22);
        text.setText(R.string.brain_game_stand_in);
        setContentView(text);
    }
}

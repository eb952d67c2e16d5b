/*
 * Game-over dialog for the snake game. It shows the final score from the extra EXTRA_SNAKE_SCORE
 * and the bottles it earned, blocks the back key, and reports the player's choice through the
 * activity result. AcGameSnake's onActivityResult treats 7 as a new game and 6 as exit. A new game
 * is the default result until a button changes it.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.sound.SoundEffects;

public class AcGameSnakeDialog extends Activity implements View.OnClickListener {

    private LinearLayout baseLayout;

    private TextView messageView;

    private Button newGameButton;

    private Button exitButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_snake_dialog);

        // 7 = new game, 6 = exit
        setResult(7);

        baseLayout = (LinearLayout) findViewById(R.id.layout_toe_base);

        messageView = (TextView) findViewById(R.id.tv_toe_text);

        newGameButton = (Button) findViewById(R.id.b_toe_new_game);
        exitButton = (Button) findViewById(R.id.b_toe_exit);


        int finalSnakeScore = getIntent().getExtras()
                .getInt("EXTRA_SNAKE_SCORE");
        // Integer division gives one bottle per full 50 points: 120 points show 2 bottles, and 49
        // show 0.
        int bottles = finalSnakeScore/50;

        messageView.setText(getString(R.string.snake_score, finalSnakeScore).concat("\n")
                .concat(getString(R.string.snake_milk_bottles_score, bottles)));

        exitButton.setOnClickListener(this);
        newGameButton.setOnClickListener(this);

        SoundEffects.play(this, R.raw.won_the_game);

        ViewAnimator.animate(this, baseLayout, R.anim.top_in);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed, so the player has to answer with one of the two buttons.
                    return true; // do nothing!
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(final View v) {

        if (v == newGameButton) {
            // The result is set before the exit animation, so it is already in place when the
            // dialog closes.
            setResult(7);

            ViewAnimator.animateClick(this, newGameButton);
            ViewAnimator.animateOut(AcGameSnakeDialog.this, baseLayout, R.anim.bottom_out);

        } else if (v == exitButton) {
            // 6 tells AcGameSnake to finish as well.
            setResult(6);

            ViewAnimator.animateClick(this, exitButton);
            ViewAnimator.animateOut(AcGameSnakeDialog.this, baseLayout, R.anim.bottom_out);
        }

    }

}

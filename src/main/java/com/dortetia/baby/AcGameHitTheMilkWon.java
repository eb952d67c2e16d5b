/*
 * Shows the win screen after a level of the milk game. It reads the level score, kills and total
 * score from the launching intent's extras and shows them in a rating bar and formatted text. It
 * credits milk bottles and score through MilkBottleStore and animates the cup, rating, score and
 * OK views in. A DuckAnimator plays ducks in the menu layout: it is started in onCreate, stopped
 * in every onPause, and restarted only on resumes after the first. Tapping OK plays a click and
 * animates the four views out.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.games.DuckAnimator;
import com.dortetia.baby.rewards.MilkBottleStore;
import com.dortetia.baby.sound.SoundEffects;
import com.dortetia.baby.games.fonts.GameTypefaces;
import com.dortetia.baby.style.TextShadowStyle;

public class AcGameHitTheMilkWon extends Activity implements View.OnClickListener {

    private DuckAnimator ducksGame;

    private RelativeLayout menuDucksLayout;

    private ImageView cupImage;

    private RatingBar winnerRating;

    private TextView winnerScoreView;

    private TextView okTextView;

    /**
     * False until the first onResume. Because onCreate already starts the ducks, only later
     * onResume calls, which follow an onPause that stopped them, need to start them again.
     */
    private boolean resumed;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while the win screen and its animations run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.game_hit_the_milk_won);

        menuDucksLayout = (RelativeLayout) findViewById(R.id.layout_menu_ducks);

        cupImage = (ImageView) findViewById(R.id.iv_cup);

        winnerRating = (RatingBar) findViewById(R.id.rating_winner);

        winnerScoreView = (TextView) findViewById(R.id.tv_menu_winner_score);

        okTextView = (TextView) findViewById(R.id.tv_menu_ok);

        okTextView.setOnClickListener(this);

        winnerScoreView.setOnClickListener(this);

        // Both text views share the game typeface and the same shadow settings from
        // TextShadowStyle.
        winnerScoreView.setTypeface(GameTypefaces.getTypeface(this));
        winnerScoreView.setShadowLayer(TextShadowStyle.shadowRadius, TextShadowStyle.shadowDx,
                TextShadowStyle.shadowDy, TextShadowStyle.shadowColor);

        okTextView.setTypeface(GameTypefaces.getTypeface(this));
        okTextView.setShadowLayer(TextShadowStyle.shadowRadius, TextShadowStyle.shadowDx,
                TextShadowStyle.shadowDy, TextShadowStyle.shadowColor);

        ViewAnimator.animate(AcGameHitTheMilkWon.this, cupImage, R.anim.top_in);
        ViewAnimator.animate(AcGameHitTheMilkWon.this, winnerRating, R.anim.top_in);

        ViewAnimator.animate(AcGameHitTheMilkWon.this, winnerScoreView,
                R.anim.bottom_in);

        ViewAnimator.animate(AcGameHitTheMilkWon.this, okTextView, R.anim.bottom_in);

        // The win sound plays as soon as the screen is built, together with the entry animations.
        SoundEffects.play(AcGameHitTheMilkWon.this, R.raw.won_the_game);

        final Bundle bundle = getIntent().getExtras();

        // Bundle.getInt returns 0 for a key that is absent, so a missing extra shows as zero
        // rather than failing.
        final int levelScore = bundle.getInt("LEVEL_SCORE");

        final int levelKills = bundle.getInt("LEVEL_KILLS");

        final int levelTotalScore = bundle
                .getInt("EXTRA_LEVEL_TOTAL_SCORE");

        // The total score is used directly as the star rating, so a total of 3 fills three stars.
        winnerRating.setRating(levelTotalScore);

        winnerScoreView.setText(getString(R.string.dialog_winnner_score,
                levelScore, levelKills));

        // Bottles and score are credited once per creation of this activity, so recreating it
        // credits the level again.
        MilkBottleStore.addMilkBottles(AcGameHitTheMilkWon.this, levelScore);

        // The score credit is three times the level score: a level score of 5 adds 5 bottles and
        // 15 points.
        MilkBottleStore.addScore(AcGameHitTheMilkWon.this, levelScore * 3);

        // The ducks are drawn inside the menu layout; they are started here so that the first
        // onResume can skip starting them.
        ducksGame = new DuckAnimator(AcGameHitTheMilkWon.this,
                menuDucksLayout, null, null, null, -1);

        ducksGame.start();

    }

    @Override
    protected void onResume() {

        // Skipped on the first resume, where onCreate has just started the ducks; later resumes
        // restart what onPause stopped.
        if (resumed) {

            ducksGame.start();

        }

        resumed = true;

        super.onResume();
    }

    @Override
    protected void onPause() {

        // Stops the ducks whenever the screen leaves the foreground; onResume brings them back.
        ducksGame.stop();

        super.onPause();
    }

    @Override
    public void onClick(final View view) {

        // The score view also has this listener, but a tap on it matches no branch and does
        // nothing.
        if (view == okTextView) {

            SoundEffects.play(AcGameHitTheMilkWon.this, R.raw.menu_click);

            ViewAnimator.animate(AcGameHitTheMilkWon.this, cupImage, R.anim.top_out);

            ViewAnimator.animate(AcGameHitTheMilkWon.this, winnerRating,
                    R.anim.top_out);

            ViewAnimator.animate(AcGameHitTheMilkWon.this, winnerScoreView,
                    R.anim.bottom_out);

            // Only the OK view goes through animateOut; the other three use plain animate with
            // their exit animations.
            ViewAnimator.animateOut(AcGameHitTheMilkWon.this, okTextView,
                    R.anim.bottom_out);

        }

    }

}

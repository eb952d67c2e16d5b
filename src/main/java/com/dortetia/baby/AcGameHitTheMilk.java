package com.dortetia.baby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetia.baby.games.DuckAnimator;

/**
 * Hit the Milk: ducks cross the screen and a tap hits one. When the level's ducks are all gone it
 * opens AcGameHitTheMilkWon with the bottles won (one per three hits), the hits and 0 to 3 stars.
 */
public class AcGameHitTheMilk extends Activity implements DuckAnimator.OnLevelEndListener {

    private DuckAnimator ducks;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.game_hit_the_milk);

        ducks = new DuckAnimator(this, (RelativeLayout) findViewById(R.id.layout_ducks),
                (TextView) findViewById(R.id.tv_hit_milk_level),
                (TextView) findViewById(R.id.tv_hit_milk_hits),
                (TextView) findViewById(R.id.tv_hit_milk_ducks),
                getIntent().getIntExtra("EXTRA_LEVEL", 1));
        ducks.setOnLevelEndListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ducks.start();
    }

    @Override
    protected void onPause() {
        ducks.stop();
        super.onPause();
    }

    @Override
    public void onLevelEnd(final int hits, final int total) {
        Intent intent = new Intent(this, AcGameHitTheMilkWon.class);
        intent.putExtra("LEVEL_SCORE", hits / 3);
        intent.putExtra("LEVEL_KILLS", hits);
        intent.putExtra("EXTRA_LEVEL_TOTAL_SCORE", Math.round(3f * hits / total));
        startActivity(intent);
        finish();
    }
}

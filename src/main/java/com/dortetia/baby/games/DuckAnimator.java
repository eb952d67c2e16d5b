package com.dortetia.baby.games;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortetia.baby.R;
import com.dortetia.baby.sound.SoundEffects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Ducks flying from left to right across a RelativeLayout, moved on the main looper. With a level
 * (0 or more) a level has LEVEL_DUCKS ducks, faster from level to level: a tap on a duck hits it
 * (it turns into a shot milk bottle and drops), the views show level, hits and ducks left, and the
 * listener hears when the last duck is gone. Level -1 (views may be null) only animates, without
 * end.
 */
public class DuckAnimator {

    /**
     * Told on the main thread when every duck of the level has been hit or has passed.
     */
    public interface OnLevelEndListener {

        void onLevelEnd(int hits, int ducks);
    }

    public static final int LEVEL_DUCKS = 15;

    private static final long TICK = 30;

    /**
     * Ticks between two ducks.
     */
    private static final int SPAWN_TICKS = 30;

    private final Context context;

    private final RelativeLayout layout;

    private final TextView levelView;

    private final TextView hitsView;

    private final TextView ducksView;

    private final int level;

    private final int duckSize;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Random random = new Random();

    private final List<Duck> ducks = new ArrayList<Duck>();

    private OnLevelEndListener listener;

    private boolean running;

    private int ticks;

    private int spawned;

    private int hits;

    private int passed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
            if (running) {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public DuckAnimator(final Context context, final RelativeLayout layout, final TextView levelView,
                        final TextView hitsView, final TextView ducksView, final int level) {
        this.context = context;
        this.layout = layout;
        this.levelView = levelView;
        this.hitsView = hitsView;
        this.ducksView = ducksView;
        this.level = level;
        duckSize = (int) (64 * context.getResources().getDisplayMetrics().density);
        if (level >= 0) {
            levelView.setText(context.getString(R.string.hit_milk_level, level));
            showCounts();
        }
    }

    public void setOnLevelEndListener(final OnLevelEndListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void step() {
        final int width = layout.getWidth();
        final int height = layout.getHeight();
        if (width == 0) {
            // Not laid out yet.
            return;
        }

        if (ticks++ % SPAWN_TICKS == 0 && (level < 0 || spawned < LEVEL_DUCKS)) {
            spawn(height);
        }

        // A duck crosses in 4 s at level 1 and half a second faster each level, down to 1.5 s;
        // the animation only (level -1) takes 5 s.
        final long crossing = level < 0 ? 5000 : Math.max(1500, 4000 - (level - 1) * 500);
        final float speed = width * TICK / (float) crossing;

        for (Iterator<Duck> it = ducks.iterator(); it.hasNext(); ) {
            Duck duck = it.next();
            if (duck.hit) {
                duck.view.setTranslationY(duck.view.getTranslationY() + 2 * speed);
            } else {
                duck.view.setTranslationX(duck.view.getTranslationX() + speed);
            }
            if (duck.view.getTranslationX() > width || duck.view.getTranslationY() > height) {
                layout.removeView(duck.view);
                it.remove();
                if (!duck.hit && level >= 0) {
                    passed++;
                    showCounts();
                }
            }
        }

        if (level >= 0 && spawned == LEVEL_DUCKS && ducks.isEmpty()) {
            stop();
            listener.onLevelEnd(hits, LEVEL_DUCKS);
        }
    }

    private void spawn(final int height) {
        final Duck duck = new Duck(new ImageView(context));
        duck.view.setImageResource(R.drawable.duck);
        duck.view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        duck.view.setTranslationX(-duckSize);
        duck.view.setTranslationY(random.nextInt(Math.max(1, height - duckSize)));
        if (level >= 0) {
            duck.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    hit(duck);
                }
            });
        }
        layout.addView(duck.view, new RelativeLayout.LayoutParams(duckSize, duckSize));
        ducks.add(duck);
        spawned++;
    }

    private void hit(final Duck duck) {
        if (duck.hit) {
            return;
        }
        duck.hit = true;
        hits++;
        duck.view.setImageResource(R.drawable.milk_shooted);
        SoundEffects.play(context, R.raw.game_shoot);
        showCounts();
    }

    private void showCounts() {
        hitsView.setText(context.getString(R.string.hit_milk_hits, hits));
        ducksView.setText(context.getString(R.string.hit_milk_ducks, LEVEL_DUCKS - hits - passed));
    }

    /**
     * A duck on the layout; a hit one drops instead of flying on.
     */
    private static final class Duck {

        final ImageView view;

        boolean hit;

        Duck(final ImageView view) {
            this.view = view;
        }
    }
}

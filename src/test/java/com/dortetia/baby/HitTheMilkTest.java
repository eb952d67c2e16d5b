/*
 * Robolectric tests cover the games menu entries on the main screen, the Hit the Milk game, its
 * won screen and the brain game entry. Helpers open the menu and return a result code to main,
 * count hint toasts, collect the duck ImageViews on a layout, build a level-1 game, and play a
 * level by idling 500 ms per round while tapping new ducks. Tests share app preferences through
 * Screens.prefs and move time forward with Screens.idle. Each playLevel call needs a freshly built
 * game, because it asserts that the game finishes.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.idle;
import static com.dortetia.baby.Screens.prefs;
import static com.dortetia.baby.Screens.startMain;
import static com.dortetia.baby.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Issue 11: Hit the Milk, its won screen, and the brain game entry. */
@RunWith(RobolectricTestRunner.class)
public class HitTheMilkTest {

    /** Opens the games menu from main, hands main the menu's result code, returns what main starts. */
    private static Intent menuResult(AcMain main, int code) {
        // Clicking the games entry starts the menu for a result. Request code 5 is asserted so
        // that receiveResult delivers the reply back as the menu's answer.
        main.findViewById(R.id.tv_baby_games).performClick();
        ShadowActivity.IntentForResult menu = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5, menu.requestCode);
        // No data intent is passed, so only the result code decides what main starts. idle(0) runs
        // posted work before the next started activity is read.
        shadowOf(main).receiveResult(menu.intent, code, null);
        idle(0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** How many hint toasts showed the milk game hint. */
    private static int milkHints() {
        String hint = RuntimeEnvironment.getApplication().getString(R.string.hint_milk_game);
        int n = 0;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            ViewGroup view = (ViewGroup) toast.getView();
            // A toast counts only when its view's last child is a TextView showing exactly the
            // hint text. Toasts with a null view are skipped.
            if (view != null && view.getChildAt(view.getChildCount() - 1) instanceof TextView
                    && hint.equals(((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString())) {
                n++;
            }
        }
        return n;
    }

    /** The ducks on a game layout: the ImageViews the animator added. */
    private static List<ImageView> ducks(Activity screen, int layout) {
        ViewGroup group = screen.findViewById(layout);
        List<ImageView> ducks = new ArrayList<>();
        // Only direct children are scanned, and every ImageView among them counts as a duck.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                ducks.add((ImageView) group.getChildAt(i));
            }
        }
        return ducks;
    }

    private static AcGameHitTheMilk game() {
        // Level 1 is passed as "EXTRA_LEVEL". setup() takes the activity through create, start and
        // resume, so its animation starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcGameHitTheMilk.class).putExtra("EXTRA_LEVEL", 1);
        return Robolectric.buildActivity(AcGameHitTheMilk.class, intent).setup().get();
    }

    /** Plays a level to its end, tapping the first `hits` ducks; returns the won screen's intent. */
    private static Intent playLevel(AcGameHitTheMilk game, int hits) {
        List<View> tapped = new ArrayList<>();
        // The loop runs at most 60 rounds of 500 ms, which is 30 s of simulated time, and stops
        // early once the game finishes. The tapped list compares views, so a duck still on screen
        // in a later round is not tapped twice.
        for (int t = 0; t < 60 && !game.isFinishing(); t++) {
            idle(500);
            for (ImageView duck : ducks(game, R.id.layout_ducks)) {
                if (tapped.size() < hits && !tapped.contains(duck)) {
                    duck.performClick();
                    tapped.add(duck);
                }
            }
        }
        assertTrue(game.isFinishing());
        // This assertion proves that enough ducks appeared to reach the requested hits before the
        // level ended.
        assertEquals(hits, tapped.size());
        Intent won = shadowOf(game).getNextStartedActivity();
        assertEquals(AcGameHitTheMilkWon.class.getName(), won.getComponent().getClassName());
        return won;
    }

    @Test
    public void milkEntryShowsItsHintOnceThenStartsLevel1() {
        AcMain main = startMain();
        // The entry is taken twice. Both times level 1 starts, but the hint count stays at 1 and
        // the flag stays set, so the second entry shows no new hint.
        for (int time = 1; time <= 2; time++) {
            Intent started = menuResult(main, 101);
            assertEquals(AcGameHitTheMilk.class.getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra("EXTRA_LEVEL", 0));
            assertEquals(1, milkHints());
            assertTrue(prefs().getBoolean("EXTRA_HINT_MILK_GAME1", false));
        }
    }

    @Test
    public void ducksCrossTheScreenAndATapHitsOne() {
        AcGameHitTheMilk game = game();
        assertEquals("Level 1", text(game, R.id.tv_hit_milk_level));
        assertEquals("Hits: 0", text(game, R.id.tv_hit_milk_hits));
        assertEquals("Ducks: 15", text(game, R.id.tv_hit_milk_ducks));
        // Idling 100 ms lets the first duck be added. Its translationX then grows over the next
        // second, which shows it moves right.
        idle(100);
        ImageView duck = ducks(game, R.id.layout_ducks).get(0);
        float x = duck.getTranslationX();
        idle(1000);
        assertTrue(duck.getTranslationX() > x);

        duck.performClick();
        assertEquals("Hits: 1", text(game, R.id.tv_hit_milk_hits));
        assertEquals("Ducks: 14", text(game, R.id.tv_hit_milk_ducks));
        assertEquals(R.drawable.milk_shooted, shadowOf(duck.getDrawable()).getCreatedFromResId());
        // A second tap on a duck that was already hit leaves the count at 1.
        duck.performClick();
        assertEquals("Hits: 1", text(game, R.id.tv_hit_milk_hits));
        // the hit duck drops off the screen and is gone
        idle(6000);
        assertFalse(ducks(game, R.id.layout_ducks).contains(duck));
    }

    @Test
    public void levelEndOpensTheWonScreenAndTheGameFinishes() {
        AcGameHitTheMilk game = game();
        // Six hits out of 15 ducks give 6/3 = 2 bottles and 1 star, and the ducks-left label
        // reaches 0.
        Intent won = playLevel(game, 6);
        assertEquals(2, won.getIntExtra("LEVEL_SCORE", -1));
        assertEquals(6, won.getIntExtra("LEVEL_KILLS", -1));
        assertEquals(1, won.getIntExtra("EXTRA_LEVEL_TOTAL_SCORE", -1));
        assertEquals("Ducks: 0", text(game, R.id.tv_hit_milk_ducks));
    }

    @Test
    public void levelEndRuleBottlesAreHitsOverThreeStarsAreTheShareHit() {
        // Bottles are hits divided by three with integer division, so 8 hits give 2. Stars step up
        // with hits: 2 hits give 0, 3 give 1, 12 give 2 and 13 give 3.
        int[][] cases = { // hits, bottles, stars
            {0, 0, 0}, {2, 0, 0}, {3, 1, 1}, {8, 2, 2}, {12, 4, 2}, {13, 4, 3}, {15, 5, 3},
        };
        for (int[] c : cases) {
            // Each case builds a new game, because playLevel leaves the game finishing.
            Intent won = playLevel(game(), c[0]);
            String at = "hits " + c[0];
            assertEquals(at, c[1], won.getIntExtra("LEVEL_SCORE", -1));
            assertEquals(at, c[0], won.getIntExtra("LEVEL_KILLS", -1));
            assertEquals(at, c[2], won.getIntExtra("EXTRA_LEVEL_TOTAL_SCORE", -1));
        }
    }

    @Test
    public void wonScreenShowsStarsAndScoreCreditsBottlesRunsDucksAndOkCloses() {
        // The stored totals start at 7 bottles and 20 completed. The won screen adds LEVEL_SCORE
        // (7 + 4 = 11) and LEVEL_KILLS (20 + 12 = 32).
        prefs().edit().putInt("EXTRA_MILK_BOTTLES_COUNT", 7).putInt("EXTRA_LEVEL_COMPLETE", 20).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcGameHitTheMilkWon.class)
                .putExtra("LEVEL_SCORE", 4).putExtra("LEVEL_KILLS", 12).putExtra("EXTRA_LEVEL_TOTAL_SCORE", 2);
        AcGameHitTheMilkWon won = Robolectric.buildActivity(AcGameHitTheMilkWon.class, intent).setup().get();
        // The rating bar shows EXTRA_LEVEL_TOTAL_SCORE, here 2, as its stars.
        assertEquals(2f, ((RatingBar) won.findViewById(R.id.rating_winner)).getRating(), 0f);
        assertEquals("Milk bottles: 4\nHits: 12", text(won, R.id.tv_menu_winner_score));
        assertEquals(11, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 0));
        assertEquals(32, prefs().getInt("EXTRA_LEVEL_COMPLETE", 0));
        assertEquals(View.VISIBLE, won.findViewById(R.id.iv_cup).getVisibility());

        idle(100);
        List<ImageView> ducks = ducks(won, R.id.layout_menu_ducks);
        assertFalse(ducks.isEmpty());
        float x = ducks.get(0).getTranslationX();
        idle(1000);
        assertTrue(ducks.get(0).getTranslationX() > x);

        // OK does not finish the screen at once. Finishing happens only after 300 ms of idle time.
        won.findViewById(R.id.tv_menu_ok).performClick();
        assertFalse(won.isFinishing());
        idle(300);
        assertTrue(won.isFinishing());
    }

    @Test
    public void brainEntryOpensItsStandInWhichBackCloses() {
        // Result code 103 from the menu selects the brain game.
        Intent started = menuResult(startMain(), 103);
        assertEquals(AcGameBrainGame.class.getName(), started.getComponent().getClassName());
        Activity brain = Robolectric.buildActivity(AcGameBrainGame.class, started).setup().get();
        // The first child of the content root is a TextView holding the brain_game_stand_in
        // string.
        TextView says = (TextView) ((ViewGroup) brain.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(brain.getString(R.string.brain_game_stand_in), says.getText().toString());
        // A BACK down event and then a BACK up event are sent, and the pair finishes the activity.
        brain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        brain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(brain.isFinishing());
    }
}

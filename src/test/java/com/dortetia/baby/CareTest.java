/*
 * Exercises AcMain's care actions under Robolectric: long presses that fill food, bath and fun,
 * taps that show hint toasts, stats that fall with time away, and the level display. Each case
 * writes shared preferences, starts the main screen with start, and advances the main looper with
 * Screens.idle so the timed care steps run. The @After method resets the static state that
 * DeviceChecks and the media player shadow keep between tests. Helpers read the shown frame's
 * resource name, the level dialog's text and the hint toasts' texts.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.idle;
import static com.dortetia.baby.Screens.prefs;
import static com.dortetia.baby.Screens.startMain;
import static com.dortetia.baby.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.rewards.MilkBottleStore;
import com.dortetia.baby.state.DeviceChecks;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Issue 4: feeding, bath, play, milk bottles, level and time passing, through AcMain. */
@RunWith(RobolectricTestRunner.class)
public class CareTest {

    /**
     * 6 × 60 × 1000 = 360 000 ms per point.
     */
    private static final long STEP = 6 * 60 * 1000; // DayCounter: one point per six minutes

    @After
    public void restoreStatics() {
        // Without this, the listener from one test would keep collecting players created in later
        // tests.
        ShadowMediaPlayer.setCreateListener(null);
        // DeviceChecks keeps its handler and running step in static fields, so a care activity
        // left running would carry over into the next test.
        DeviceChecks.clear();
        // The static stats would otherwise carry over between tests too.
        DeviceChecks.food = DeviceChecks.bathroom = DeviceChecks.fun = DeviceChecks.sleeping = null;
    }

    @Test
    public void longPressOnFoodFeedsWithOneBottle() {
        prefs().edit().putInt("EXTRA_FOOD", 50).commit();
        AcMain main = start();
        main.findViewById(R.id.tv_baby_food_value).performLongClick();

        // At one point per 100 ms step, food has only partly risen by now, so the check is a range
        // rather than an exact value.
        idle(550);
        assertEquals(PlayMode.DRINKING_MILK, main.animator.getPlayMode());
        assertTrue(frame(main).startsWith("baby_milk_"));
        assertEquals(View.VISIBLE, main.progressBar.getVisibility());
        int food = prefs().getInt("EXTRA_FOOD", 0);
        assertTrue("food " + food, food > 50 && food < 100);
        assertEquals(food, main.progressBar.getProgress());
        assertEquals(String.valueOf(food), text(main, R.id.tv_baby_food_value));
        // DeviceChecks takes one bottle from the stored count, or from the default 4 when none is
        // stored: 4 − 1 = 3.
        assertEquals(3, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
        assertEquals("3", text(main, R.id.tv_baby_milk));

        // From about 55, the 45 steps left take about 4.5 s, well within 10 s.
        idle(10_000);
        assertEquals(100, prefs().getInt("EXTRA_FOOD", 0));
        assertEquals("100", text(main, R.id.tv_baby_food_value));
        // DeviceChecks hides the bar on the step that reaches 100.
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
        // The whole fill used one bottle; the later steps take none.
        assertEquals(3, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
    }

    @Test
    public void withoutBottlesLongPressOnFoodOnlyShowsTheHint() {
        // With zero bottles, the long press must change neither food nor the bottle count.
        prefs().edit().putInt("EXTRA_FOOD", 50).putInt("EXTRA_MILK_BOTTLES_COUNT", 0).commit();
        AcMain main = start();
        main.findViewById(R.id.tv_baby_food_value).performLongClick();
        idle(2_000);

        // last gives null on an empty list, so a missing hint fails this equality instead of
        // throwing.
        assertEquals(main.getString(R.string.not_enough_milk_bottles), last(hints()));
        assertEquals(PlayMode.NORMAL, main.animator.getPlayMode());
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
        assertEquals(50, prefs().getInt("EXTRA_FOOD", 0));
        assertEquals("50", text(main, R.id.tv_baby_food_value));
        assertEquals(0, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
    }

    @Test
    public void longPressOnBathAndFunBathesAndPlays() {
        AcMain main = start();
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, which is how the played
        // sounds are seen.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        main.findViewById(R.id.tv_baby_bathroom_value).performLongClick();
        // About ten steps run, so bath passes the starting value 40 that DeviceChecks uses when
        // none is stored.
        idle(1_000);
        assertEquals(PlayMode.BATHROOM, main.animator.getPlayMode());
        assertTrue(sounds.stream().anyMatch(sound -> sound.getSourceResId() == R.raw.baby_shower));
        assertTrue(frame(main).startsWith("baby_bathroom_"));
        int bath = prefs().getInt("EXTRA_BATHROOM", 0);
        assertTrue("bath " + bath, bath > 40);
        assertEquals(String.valueOf(bath), text(main, R.id.tv_baby_bathroom_value));

        main.findViewById(R.id.tv_baby_fun_value).performLongClick();
        // Fun rises from 40 to 100 in 60 steps, about 6 s.
        idle(10_000);
        assertEquals(PlayMode.FUN, main.animator.getPlayMode());
        assertTrue(frame(main).startsWith("baby_play_"));
        assertTrue(sounds.stream().anyMatch(sound -> sound.getSourceResId() == R.raw.baby_rattle));
        assertEquals(100, prefs().getInt("EXTRA_FUN", 0));
        assertEquals("100", text(main, R.id.tv_baby_fun_value));
        // the fun long press stopped the bath
        assertEquals(bath, prefs().getInt("EXTRA_BATHROOM", 0));
        // Only feeding takes a bottle; bath and fun leave the count at its default.
        assertEquals(4, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
    }

    @Test
    public void tapsShowTheHoldOnHintOncePerLabelAndTheEnergyHintBelowTen() {
        // Energy 9 is below the hint's limit of 10.
        prefs().edit().putInt("EXTRA_SLEEPING", 9).commit();
        AcMain main = start();
        String holdOn = main.getString(R.string.hint_food_bath_fun);
        String energy = main.getString(R.string.hint_energy);

        main.findViewById(R.id.tv_baby_food_value).performClick();
        // A single food tap gives two hints, hold-on then energy, and starts the milk animation.
        assertEquals(List.of(holdOn, energy), hints());
        assertEquals(PlayMode.DRINKING_MILK, main.animator.getPlayMode());
        main.findViewById(R.id.tv_baby_food_value).performClick();
        main.findViewById(R.id.tv_baby_bathroom_value).performClick();
        main.findViewById(R.id.tv_baby_fun_value).performClick();
        // The second food tap adds no hold-on hint, and the six texts must come in this order.
        assertEquals(List.of(holdOn, energy, energy, holdOn, holdOn, energy), hints());
        assertEquals(PlayMode.FUN, main.animator.getPlayMode());

        prefs().edit().putInt("EXTRA_SLEEPING", 10).commit();
        main.findViewById(R.id.tv_baby_food_value).performClick();
        main.findViewById(R.id.tv_baby_bathroom_value).performClick();
        main.findViewById(R.id.tv_baby_fun_value).performClick();
        // Energy 10 is not below 10, and every label has already shown its hold-on hint, so no new
        // toast appears.
        assertEquals(6, hints().size());
        assertEquals(4, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
    }

    @Test
    public void timeAwayLowersTheStatsAndSleepRaisesEnergy() {
        // Ten steps ago: food 35 → 25, bathroom 40 → 30, fun 5 → 0 (it stops at zero), energy 50 →
        // 40.
        prefs().edit().putInt("EXTRA_FOOD", 35).putInt("EXTRA_BATHROOM", 40).putInt("EXTRA_FUN", 5)
                .putInt("EXTRA_SLEEPING", 50).putLong("EXTRA_LAST_UPDATE", ago(10)).commit();
        AcMain main = start();
        // Food 25 is below 28 while bathroom 30 is not below 29, so the baby cries.
        assertEquals(PlayMode.CRYING, main.animator.getPlayMode());
        assertEquals("25", text(main, R.id.tv_baby_food_value));
        assertEquals("30", text(main, R.id.tv_baby_bathroom_value));
        assertEquals("0", text(main, R.id.tv_baby_fun_value));
        assertEquals("40", text(main, R.id.tv_baby_energy_value));

        // Five more steps: bathroom 30 → 25, which is below 29, so DIRTY; energy 40 → 35.
        prefs().edit().putLong("EXTRA_LAST_UPDATE", ago(5)).commit();
        main = start();
        assertEquals(PlayMode.DIRTY, main.animator.getPlayMode());
        assertEquals(25, prefs().getInt("EXTRA_BATHROOM", 0));
        assertEquals(0, prefs().getInt("EXTRA_FUN", -1));
        assertEquals(35, prefs().getInt("EXTRA_SLEEPING", 0));

        // Twenty steps asleep: energy rises 35 → 55, while food 20 → 0 and bathroom 25 → 5.
        prefs().edit().putBoolean("EXTRA_IS_SLEEPING", true).putLong("EXTRA_LAST_UPDATE", ago(20)).commit();
        main = start();
        assertEquals(PlayMode.SLEEPING, main.animator.getPlayMode());
        assertEquals("55", text(main, R.id.tv_baby_energy_value));
        assertEquals("0", text(main, R.id.tv_baby_food_value));
        assertEquals("5", text(main, R.id.tv_baby_bathroom_value));
    }

    @Test
    public void levelButtonAndDialogShowLevelAndPercentAndScoreRollsOver() {
        prefs().edit().putInt("EXTRA_LEVEL", 3).putInt("EXTRA_LEVEL_COMPLETE", 40).commit();
        AcMain main = start();
        assertEquals("3", text(main, R.id.b_baby_level1));
        assertEquals("Level 3\n40 % complete", levelDialog(main));

        // 40 + 70 = 110 points: one full level, 10 kept, so level 3 becomes 4.
        MilkBottleStore.addScore(main, 70);
        // The level button already shows 4 with no restart of the screen.
        assertEquals("4", text(main, R.id.b_baby_level1));
        assertEquals("Level 4\n10 % complete", levelDialog(main));
        // 10 + 290 = 300 points: three levels up to 7, nothing left over.
        MilkBottleStore.addScore(main, 290);
        assertEquals(7, prefs().getInt("EXTRA_LEVEL", 0));
        assertEquals(0, prefs().getInt("EXTRA_LEVEL_COMPLETE", -1));
    }

    @Test
    public void bottlesStopAtZeroAndStatsAtOneHundred() {
        prefs().edit().putInt("EXTRA_MILK_BOTTLES_COUNT", 1).putInt("EXTRA_BATHROOM", 100).commit();
        AcMain main = start();
        // One bottle left: this feed takes it to zero and, over 10 s, fills food to 100.
        main.findViewById(R.id.tv_baby_food_value).performLongClick();
        idle(10_000);
        assertEquals(0, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
        assertEquals("0", text(main, R.id.tv_baby_milk));
        // The second feed is refused: the count stays at zero and the refusal hint is the latest
        // toast.
        main.findViewById(R.id.tv_baby_food_value).performLongClick();
        idle(1_000);
        assertEquals(0, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
        assertEquals(main.getString(R.string.not_enough_milk_bottles), last(hints()));
        assertEquals(100, prefs().getInt("EXTRA_FOOD", 0));

        // Bathroom is already 100: the first step keeps it at 100 and hides the bar again.
        main.findViewById(R.id.tv_baby_bathroom_value).performLongClick();
        idle(1_000);
        assertEquals(100, prefs().getInt("EXTRA_BATHROOM", 0));
        assertEquals("100", text(main, R.id.tv_baby_bathroom_value));
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
    }

    /** The main screen of {@link Screens#startMain}, after a tenth of a second on the main looper. */
    private static AcMain start() {
        AcMain main = startMain();
        // Lets the 100 ms of posted startup work run before the test acts.
        idle(100);
        return main;
    }

    /** The time DayCounter last updated, stored the way it stores it, given steps back. */
    private static long ago(int steps) {
        // The extra second makes the elapsed time a bit over the whole steps, so it cannot round
        // down to one step fewer.
        return System.currentTimeMillis() - steps * STEP - 1_000;
    }

    private static String frame(AcMain main) {
        // The resource entry name of the drawable the baby image was created from, such as
        // baby_milk_0003.
        return main.getResources().getResourceEntryName(shadowOf(main.babyImage.getDrawable()).getCreatedFromResId());
    }

    private static String levelDialog(AcMain main) {
        main.findViewById(R.id.b_baby_level1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_level_text)).getText().toString();
        // The dialog must close from its positive button once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        return text;
    }

    /** The texts of the hint toasts shown so far (HintToast: an icon and a TextView). */
    private static List<String> hints() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each hint toast's view is a ViewGroup whose last child is the TextView holding the
            // text.
            ViewGroup view = (ViewGroup) toast.getView();
            texts.add(((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString());
        }
        return texts;
    }

    private static String last(List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}

/*
 * Drives the memory game both through AcMemory's screens and through MemoryBoard directly.
 * playing() returns a game already past the Play flip, tap() and face() act on the grid's adapter,
 * shown() reads the drawable a card's view really displays, and playToEnd clears a board like a
 * player who remembers every face. Every delay, such as the turn-back after a mismatch, is checked
 * by moving the main looper's clock with idle. restore() runs after each test: it resumes
 * choreographer frames and clears the static MemorySettings instance.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.idle;
import static com.dortetia.baby.Screens.startMain;
import static com.dortetia.baby.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.dortetia.baby.games.memory.MemorySettings;
import com.dortetia.baby.games.memory.model.MemoryBoard;
import com.dortetia.baby.games.memory.ui.AcMemory;
import com.dortetia.baby.games.memory.ui.PreferencesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntUnaryOperator;

import org.androidsoft.utils.sound.SoundManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** Issue 10: the memory game. */
@RunWith(RobolectricTestRunner.class)
public class MemoryTest {

    /**
     * Face-down cards show this drawable; faces are compared with it by resource id.
     */
    private static final int BACK = R.drawable.memory_card_back;

    @After
    public void restore() {
        // Resumes frames even when playFlipsToTheCardGrid failed before it could do so itself.
        ShadowChoreographer.setPaused(false);
        // MemorySettings holds this test's preferences statically: the next test inits its own
        ReflectionHelpers.setStaticField(MemorySettings.class, "instance", null);
    }

    /** A memory game after Play and both halves of the flip: the grid is laid out. */
    private static ActivityController<AcMemory> playing() {
        ActivityController<AcMemory> game = Robolectric.buildActivity(AcMemory.class).setup();
        game.get().findViewById(R.id.button_play).performClick();
        // 4500 ms covers both halves of the flip, so the grid is visible and laid out before any
        // tap.
        idle(4500);
        return game;
    }

    private static GridView grid(AcMemory game) {
        return game.findViewById(R.id.memory_grid);
    }

    private static void tap(AcMemory game, int card) {
        // The card's position also serves as its item id; getChildAt(card) needs a laid-out grid
        // in which each card has its own child view.
        grid(game).performItemClick(grid(game).getChildAt(card), card, card);
    }

    private static int face(AcMemory game, int card) {
        // The image the board reports for the card: its face while it is turned or matched, BACK
        // while it is face down. playToEnd relies on this to find cards that turned back.
        return (Integer) grid(game).getAdapter().getItem(card);
    }

    /** The image the card's view shows after a redraw. */
    private static int shown(AcMemory game, int card) {
        // The 10 ms let the redraw after a board change run, so the view reflects the latest
        // state.
        idle(10);
        // Robolectric records the resource each drawable was created from, which gives an id to
        // compare with BACK or with face().
        return shadowOf(((ImageView) grid(game).getChildAt(card)).getDrawable()).getCreatedFromResId();
    }

    private static String name(int drawable) {
        // Entry names carry the card set, e.g. a fruits face starts with memory_fruits_.
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(drawable);
    }

    /** Plays as one who remembers every face: turns cards two by two (6 moves), then pairs those seen; atLast gets the total. */
    private static void playToEnd(IntConsumer tap, IntUnaryOperator face, IntConsumer atLast) {
        int[] seen = new int[12];
        for (int i = 0; i < 12; i++) {
            tap.accept(i);
            seen[i] = face.applyAsInt(i);
            // Cards are turned two at a time, which makes one move per pair and six moves in all.
            // seen keeps each face while it is up, and the 1000 ms pause lets a mismatched pair
            // turn back before the next two cards.
            if (i % 2 == 1) idle(1000);
        }
        List<int[]> left = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            for (int j = i + 1; j < 12; j++) {
                // Only pairs whose cards went face down again still need matching; a pair turned
                // together by chance stays up and is skipped. Example: cards 0 and 1 matched, and
                // cards 2 and 7 share a face, so only {2, 7} is added and the total is 7.
                if (seen[i] == seen[j] && face.applyAsInt(i) == BACK) left.add(new int[] {i, j});
            }
        }
        // The total is reported before the last pairs are tapped, so atLast can change the hiscore
        // before the game ends.
        atLast.accept(6 + left.size());
        for (int[] pair : left) {
            tap.accept(pair[0]);
            // A matching pair stays up, so no pause is needed between pairs.
            tap.accept(pair[1]);
        }
    }

    /** A new board with its first two cards turned, and different. */
    private static MemoryBoard firstTwoDiffer(MemoryBoard.Listener listener) {
        MemoryBoard board;
        // Deals are random, so boards are thrown away until the first two faces differ; the
        // returned board still has both cards turned.
        do {
            board = new MemoryBoard(listener);
            board.selectCard(0);
            board.selectCard(1);
        } while (board.getCardImage(0) == board.getCardImage(1));
        return board;
    }

    @Test
    public void memoryEntryOpensTheGameOnItsSplash() {
        AcMain main = startMain();
        main.findViewById(R.id.tv_baby_games).performClick();
        Intent menu = shadowOf(main).getNextStartedActivityForResult().intent;
        // The games menu answers 111, and AcMain maps that answer to starting AcMemory; idle(0)
        // lets that start happen.
        shadowOf(main).receiveResult(menu, 111, null);
        idle(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AcMemory.class.getName(), started.getComponent().getClassName());

        // The game is built from the intent main really started.
        AcMemory game = Robolectric.buildActivity(AcMemory.class, started).setup().get();
        assertEquals(View.VISIBLE, game.findViewById(R.id.splash).getVisibility());
        assertEquals(View.GONE, grid(game).getVisibility());
    }

    @Test
    public void playFlipsToTheCardGrid() {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves, so each half can be watched
        AcMemory game = Robolectric.buildActivity(AcMemory.class).setup().get();
        View container = game.findViewById(R.id.container);
        game.findViewById(R.id.button_play).performClick();
        // The first half is kept so the loop can tell when the container switches to another
        // animation.
        Animation firstHalf = container.getAnimation();
        for (int frame = 0; container.getAnimation() == firstHalf; frame++) { // the splash turns away
            // Bounds the loop, so a flip that never hands over fails instead of hanging.
            assertTrue(frame < 1000);
            assertEquals(View.VISIBLE, game.findViewById(R.id.splash).getVisibility());
            idle(15);
        }
        assertTrue(firstHalf.hasEnded()); // edge-on: the grid is swapped in and turns to face the user
        assertEquals(View.GONE, game.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, grid(game).getVisibility());
        Animation secondHalf = container.getAnimation();
        assertFalse(secondHalf.hasEnded());
        ShadowChoreographer.setPaused(false);
        // With frames running again, 2500 ms let the second half end.
        idle(2500);
        assertTrue(secondHalf.hasEnded());
        // A fresh deal starts with every card face down.
        for (int card = 0; card < 12; card++) assertEquals(BACK, shown(game, card));
    }

    @Test
    public void aGameInProgressComesBackWithoutTheSplash() {
        ActivityController<AcMemory> game = playing();
        game.pause().resume();
        assertEquals(View.GONE, game.get().findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, grid(game.get()).getVisibility());
        game.pause().stop().destroy();

        // A new activity also skips the splash, so the game in progress outlives the destroyed
        // instance.
        AcMemory again = Robolectric.buildActivity(AcMemory.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.splash).getVisibility());
        assertEquals(View.VISIBLE, grid(again).getVisibility());
    }

    @Test
    public void tappingACardTurnsIt() {
        AcMemory game = playing().get();
        assertEquals(BACK, shown(game, 4));
        tap(game, 4);
        // A turned card shows a fruits face, and that face agrees with what the adapter reports.
        assertTrue(name(shown(game, 4)).startsWith("memory_fruits_"));
        assertEquals(face(game, 4), shown(game, 4));
        // The neighbouring card is untouched.
        assertEquals(BACK, shown(game, 5));
    }

    @Test
    public void twoEqualCardsStayUpTwoDifferentOnesTurnBack() {
        AcMemory game = playing().get();
        tap(game, 0);
        tap(game, 1);
        while (face(game, 0) == face(game, 1)) { // deal again until the first two differ
            // menu_new deals again, and the 50 ms let the new board be drawn before the next taps.
            shadowOf(game).clickMenuItem(R.id.menu_new);
            idle(50);
            tap(game, 0);
            tap(game, 1);
        }
        int first = face(game, 0);
        // At 900 ms a mismatched pair is still up; at 980 ms both cards are back, so the turn-back
        // delay lies between the two.
        idle(900);
        assertEquals(first, shown(game, 0)); // both still up during the delay
        assertNotEquals(BACK, shown(game, 1));
        idle(80);
        assertEquals(BACK, shown(game, 0));
        assertEquals(BACK, shown(game, 1));

        // The loop ends, because card 0's mate is among cards 2 to 11: it differs from card 1.
        for (int card = 2; ; card++) { // card 0 with each other card until its mate shows
            tap(game, 0);
            tap(game, card);
            if (face(game, card) == first) {
                // A match stays face up even after 3000 ms, unlike the mismatch above.
                idle(3000);
                assertEquals(first, shown(game, 0));
                assertEquals(first, shown(game, card));
                return;
            }
            // Otherwise the mismatch turns back before the next try.
            idle(1000);
        }
    }

    @Test
    public void findingEveryPairEndsTheGameAndALowerMoveCountIsTheHiscore() {
        AcMemory game = playing().get();
        MemorySettings.setHiscore(13); // an earlier best; this player needs at most 12 moves
        int[] moves = new int[1];
        // moves is an array so that the lambda can store the count playToEnd reports.
        playToEnd(c -> tap(game, c), c -> face(game, c), n -> moves[0] = n);

        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(end.isShowing());
        // The message is the move count line and the new-hiscore line, joined by a newline.
        assertEquals(game.getString(R.string.memory_won_moves, moves[0]) + "\n" + game.getString(R.string.memory_new_hiscore),
                shadowOf(end).getMessage().toString());
        assertEquals(moves[0], MemorySettings.getHiscore());

        end.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // New game
        // The positive button deals again at once: every card is face down.
        for (int card = 0; card < 12; card++) assertEquals(BACK, shown(game, card));
        assertFalse(end.isShowing());
    }

    @Test
    public void menuNewGameDealsAgainPreferencesOpensSettingsQuitEndsTheGame() {
        ActivityController<AcMemory> controller = playing();
        AcMemory game = controller.get();
        tap(game, 0);
        tap(game, 1);
        shadowOf(game).clickMenuItem(R.id.menu_new);
        // Two turned cards do not survive menu_new.
        for (int card = 0; card < 12; card++) assertEquals(BACK, shown(game, card));

        shadowOf(game).clickMenuItem(R.id.menu_preferences);
        assertEquals(PreferencesActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume(); // kept as a game in progress
        shadowOf(game).clickMenuItem(R.id.menu_quit);
        // Quitting finishes the activity and drops the game in progress, so the next AcMemory
        // opens on its splash.
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        AcMemory next = Robolectric.buildActivity(AcMemory.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.splash).getVisibility());
        assertEquals(View.GONE, grid(next).getVisibility());
    }

    private static PreferencesActivity settings(Intent intent) {
        return Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
    }

    @Test
    public void settingsTakeEffectAtOnceAndAreKept() {
        ActivityController<AcMemory> controller = playing();
        AcMemory game = controller.get();
        shadowOf(game).clickMenuItem(R.id.menu_preferences);
        controller.pause();
        // The settings screen is built from the intent the menu started, while the game is paused
        // beneath it.
        PreferencesActivity settings = settings(shadowOf(game).getNextStartedActivity());
        assertEquals(" - ", text(settings, R.id.hiscore)); // no hiscore yet
        MemorySettings.setHiscore(9); // as a won game stores it
        // settings(null) builds a fresh screen each time, so each read shows what was stored
        // rather than what the open screen last drew.
        settings = settings(null);
        assertEquals(" 9", text(settings, R.id.hiscore));
        settings.findViewById(R.id.button_reset_hiscore).performClick();
        assertEquals(" - ", text(settings, R.id.hiscore));
        CompoundButton sound = settings.findViewById(R.id.checkbox_sound);
        assertTrue(sound.isChecked());
        sound.performClick();
        // Fresh screens still show no hiscore and sound off, so both changes were kept.
        assertEquals(" - ", text(settings(null), R.id.hiscore));
        assertFalse(((CompoundButton) settings(null).findViewById(R.id.checkbox_sound)).isChecked());

        controller.resume();
        // SoundManager's static pool is read so its played resources can be checked.
        SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "pool");
        int[] radios = {R.id.radio_mode_fruits, R.id.radio_mode_halloween, R.id.radio_mode_sports, R.id.radio_mode_foods};
        String[] sets = {"fruits", "halloween", "sports", "foods"};
        // The order makes each pick differ from the one before, so each check sees a real change
        // of set.
        for (int m : new int[] {2, 1, 3, 0}) { // each set is dealt from the next game on, and kept
            settings.findViewById(radios[m]).performClick();
            assertTrue(((CompoundButton) settings(null).findViewById(radios[m])).isChecked());
            shadowOf(game).clickMenuItem(R.id.menu_new);
            tap(game, 0);
            // The first card of the next deal shows a face from the chosen set.
            assertTrue(name(shown(game, 0)).startsWith("memory_" + sets[m] + "_"));
        }
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.start_game)); // sound off: the deals were silent
        sound.performClick();
        shadowOf(game).clickMenuItem(R.id.menu_new);
        // With sound back on, the very next deal plays the start sound.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.start_game));
    }

    @Test
    public void boardRulesPairsTurnBackEndAndHiscore() {
        // MemoryBoard reads MemorySettings, so it is initialised here; mode 2 deals the sports
        // faces that are counted below.
        MemorySettings.init(RuntimeEnvironment.getApplication());
        MemorySettings.setMode(2);
        List<int[]> over = new ArrayList<>();
        MemoryBoard.Listener listener = new MemoryBoard.Listener() {
            public void onBoardChanged() {
            }

            public void onGameOver(int moves, boolean newHiscore) {
                // Each game over is recorded as {moves, 1 if the count is a new hiscore, else 0}.
                over.add(new int[] {moves, newHiscore ? 1 : 0});
            }
        };

        // turn-back: two different cards up hold every other tap until both have turned back
        MemoryBoard board = firstTwoDiffer(listener);
        int[] moves = new int[1];
        // While cards 0 and 1 are up and different, the tap on card 2 is ignored; after 1000 ms
        // both have turned back.
        board.selectCard(2);
        assertEquals(BACK, board.getCardImage(2));
        idle(1000);
        assertEquals(BACK, board.getCardImage(0));
        assertEquals(BACK, board.getCardImage(1));

        // end: the set's six faces twice each; the first count becomes the hiscore (none yet)
        playToEnd(board::selectCard, board::getCardImage, n -> moves[0] = 1 + n);
        assertArrayEquals(new int[] {moves[0], 1}, over.get(0));
        assertEquals(moves[0], MemorySettings.getHiscore());
        int[] each = new int[7];
        // Faces are counted by the number after memory_sports_, and the expected array wants faces
        // 1 to 6 twice each and none numbered 0.
        for (int card = 0; card < 12; card++) each[Integer.parseInt(name(board.getCardImage(card)).replace("memory_sports_", ""))]++;
        assertArrayEquals(new int[] {0, 2, 2, 2, 2, 2, 2}, each);

        // a count no lower than the hiscore leaves it
        MemoryBoard second = firstTwoDiffer(listener);
        // Lets the second board's mismatch turn back before playToEnd's first taps.
        idle(1000);
        // The hiscore is set to this game's own count before its last pairs are tapped, so the
        // count only ties it and must not be reported as new.
        playToEnd(second::selectCard, second::getCardImage, n -> MemorySettings.setHiscore(moves[0] = 1 + n));
        assertArrayEquals(new int[] {moves[0], 0}, over.get(1));
        // Boards thrown away by firstTwoDiffer's retries never reach game over.
        assertEquals(2, over.size());
        assertEquals(moves[0], MemorySettings.getHiscore());
    }
}

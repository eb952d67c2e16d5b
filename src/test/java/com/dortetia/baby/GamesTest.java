/*
 * Checks the games menu, tic-tac-toe and the slot machine under Robolectric. Menu cases open
 * AcGames from AcMain, let it close, pass its result code back to AcMain and check which game
 * AcMain then starts. Tic-tac-toe cases write a board into the grid buttons, tap one cell, and
 * read back the board, the score labels and the result dialog's intent. Slot cases force the reels
 * onto chosen items and let them settle, then check the win count, bottles and score.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the games menu, tic-tac-toe and the slot machine. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * The three reel views, indexed 0 to 2 by reel.
     */
    private static final int[] REELS = {R.id.slot_1, R.id.slot_2, R.id.slot_3};

    /** Taps the games label on main; the menu must be started for request 5. */
    private static Intent openMenu(AcMain main) {
        main.findViewById(R.id.tv_baby_games).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AcGames.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.requestCode);
        // Clears the record of started activities, so a later getNextStartedActivity sees only
        // what main starts after the result comes back.
        shadowOf(main).clearNextStartedActivities();
        return started.intent;
    }

    /** Lets the exit animation end; the screen must then be closing. Returns its result code. */
    private static int closed(Activity screen) {
        // One second of looper time lets the exit animation finish and call finish.
        idle(1000);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void gamesLabelOpensTheMenuForRequest5() {
        openMenu(startMain());
    }

    @Test
    public void backOrATapOutsideClosesTheMenuWith100AndNothingStarts() {
        AcMain main = startMain();
        // Pass 0 closes with the back key; pass 1 taps the area outside the menu.
        for (int way = 0; way < 2; way++) {
            Intent request = openMenu(main);
            AcGames games = Robolectric.buildActivity(AcGames.class, request).setup().get();
            if (way == 0) {
                games.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                games.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                games.findViewById(R.id.view3).performClick();
                // The tap only starts the exit animation; the screen finishes later, in closed.
                assertFalse(games.isFinishing());
            }
            int code = closed(games);
            assertEquals(100, code);
            shadowOf(main).receiveResult(request, code, null);
            // Runs whatever main posted on receiving code 100; nothing may be started.
            idle(0);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void eachMenuEntryReachesMainAndStartsItsGame() {
        AcMain main = startMain();
        // Each row: the menu entry's view id, the result code the menu must close with, and the
        // game class main must then start.
        Object[][] entries = {
            {R.id.tv_game_hit_the_milk, 101, AcGameHitTheMilk.class},
            {R.id.tv_game_tic_tac_toe, 102, AcGameTicTacToe.class},
            {R.id.tv_game_brain_game, 103, AcGameBrainGame.class},
            {R.id.tv_game_snake, 104, AcGameSnake.class},
            {R.id.tv_games_slot_machine, 105, AcGameSlotMachine.class},
            {R.id.tv_game_memory, 111, com.dortetia.baby.games.memory.ui.AcMemory.class},
        };
        for (Object[] entry : entries) {
            Intent request = openMenu(main);
            AcGames games = Robolectric.buildActivity(AcGames.class, request).setup().get();
            games.findViewById((Integer) entry[0]).performClick();
            int code = closed(games);
            assertEquals(entry[1], code);
            shadowOf(main).receiveResult(request, code, null);
            idle(0);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[2]).getName(), started.getComponent().getClassName());
        }
    }

    // ------------------------------------------------------------------ tic-tac-toe

    private static Button cell(Activity game, int rc) {
        // Cell ids are looked up by name: btnGrid followed by row and column, 11 to 33.
        return (Button) game.findViewById(game.getResources().getIdentifier("btnGrid" + rc, "id", game.getPackageName()));
    }

    /** Puts a board as the game reads it: 9 chars row by row, X, O or '.' for blank. */
    private static void board(Activity game, String cells) {
        for (int i = 0; i < 9; i++) {
            char c = cells.charAt(i);
            // Index i maps to row i / 3 + 1 and column i % 3 + 1; for example, i = 5 gives cell
            // 23.
            cell(game, (i / 3 + 1) * 10 + i % 3 + 1).setText(c == 'X' ? "X" : c == 'O' ? "O" : "");
        }
    }

    private static String board(Activity game) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            // A blank cell reads back as '.', the same encoding board(game, cells) accepts.
            String t = cell(game, (i / 3 + 1) * 10 + i % 3 + 1).getText().toString();
            s.append(t.isEmpty() ? "." : t);
        }
        return s.toString();
    }

    /** Taps the cell and returns the result dialog the game opened for request 8 (null if none). */
    private static Intent tap(Activity game, int rc) {
        cell(game, rc).performClick();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // No result dialog opened: the game goes on, or ignored the tap.
        if (started == null) return null;
        assertEquals(AcGameTicTacToeDialog.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(8, started.requestCode);
        return started.intent;
    }

    /**
     * X holds 11 and 12; tapping 13 completes row 1.
     */
    private static final String WIN = "XX.......";   // then 13: X row 1
    /**
     * O holds 21 and 22, X holds 31 and 33; after X takes 11, O completes 23 rather than blocking
     * 32.
     */
    private static final String LOSS = "...OO.X.X";  // then 11: O completes row 2
    /**
     * Tapping 33 fills the board; no row, column or diagonal holds three of one mark.
     */
    private static final String DRAW = "XOXXOOOX.";  // then 33: full board, no line

    @Test
    public void aTapPutsXAndTheComputerAnswersWithOneO() {
        AcGameTicTacToe game = Robolectric.buildActivity(AcGameTicTacToe.class).setup().get();
        assertNull(tap(game, 22));
        String b = board(game);
        assertEquals('X', b.charAt(4));
        // Stripping every other character leaves exactly one X and one O: the player's mark and
        // the computer's single answer.
        assertEquals(1, b.replaceAll("[^X]", "").length());
        assertEquals(1, b.replaceAll("[^O]", "").length());
    }

    @Test
    public void winLossAndDrawCountInTheScoreLineAndOpenTheResultDialog() {
        AcGameTicTacToe game = Robolectric.buildActivity(AcGameTicTacToe.class).setup().get();
        board(game, WIN);
        Intent won = tap(game, 13);
        assertEquals(R.string.dialog_message_user_won, won.getIntExtra("EXTRA_TIC_TAC_TOE_TEXT", 0));
        assertEquals("XXX......", board(game));
        assertEquals(game.getString(R.string.score_user, "1"), text(game, R.id.tv_score_user));
        // The tap opens no dialog and the board stays as it was.
        assertNull(tap(game, 22));                // the game is over: cells take no more marks
        assertEquals("XXX......", board(game));
        game.findViewById(R.id.btnReset).performClick(); // the result dialog was left: Reset clears
        assertEquals(".........", board(game));

        board(game, LOSS);
        Intent lost = tap(game, 11);
        assertEquals(R.string.dialog_message_cpu_won, lost.getIntExtra("EXTRA_TIC_TAC_TOE_TEXT", 0));
        assertEquals("X..OOOX.X", board(game));
        assertEquals(game.getString(R.string.score_cpu, "1"), text(game, R.id.tv_score_cpu));
        game.findViewById(R.id.btnReset).performClick();

        board(game, DRAW);
        Intent draw = tap(game, 33);
        assertEquals(R.string.dialog_message_draw, draw.getIntExtra("EXTRA_TIC_TAC_TOE_TEXT", 0));
        assertEquals(game.getString(R.string.score_draw, "1"), text(game, R.id.tv_score_draw));
        // Reset clears the board but keeps the scores, so the user's win from before still counts
        // 1.
        assertEquals(game.getString(R.string.score_user, "1"), text(game, R.id.tv_score_user));
    }

    @Test
    public void onlyTheWonDialogGivesABottleAndScore() {
        AcGameTicTacToe game = Robolectric.buildActivity(AcGameTicTacToe.class).setup().get();
        board(game, LOSS);
        Robolectric.buildActivity(AcGameTicTacToeDialog.class, tap(game, 11)).setup();
        game.findViewById(R.id.btnReset).performClick();
        board(game, DRAW);
        Robolectric.buildActivity(AcGameTicTacToeDialog.class, tap(game, 33)).setup();
        game.findViewById(R.id.btnReset).performClick();
        // The lost and drawn dialogs wrote neither key.
        assertFalse(prefs().contains("EXTRA_MILK_BOTTLES_COUNT"));
        assertFalse(prefs().contains("EXTRA_LEVEL_COMPLETE"));

        board(game, WIN);
        Robolectric.buildActivity(AcGameTicTacToeDialog.class, tap(game, 13)).setup();
        // The bottle count starts at its default 4 when none is stored, and the win adds 1; the
        // win's 3 points go to level progress.
        assertEquals(5, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 0));
        assertEquals(3, prefs().getInt("EXTRA_LEVEL_COMPLETE", 0));
    }

    @Test
    public void newGameClearsTheBoardAndExitClosesTheGame() {
        AcGameTicTacToe game = Robolectric.buildActivity(AcGameTicTacToe.class).setup().get();
        int[] buttons = {R.id.b_toe_new_game, R.id.b_toe_exit};
        for (int button : buttons) {
            board(game, WIN);
            Intent request = tap(game, 13);
            AcGameTicTacToeDialog dialog = Robolectric.buildActivity(AcGameTicTacToeDialog.class, request).setup().get();
            dialog.findViewById(button).performClick();
            int code = closed(dialog);
            shadowOf(game).receiveResult(request, code, null);
            if (button == R.id.b_toe_new_game) {
                // New game closes the dialog with code 7; the game clears its board and stays
                // open.
                assertEquals(7, code);
                assertEquals(".........", board(game));
                assertFalse(game.isFinishing());
            } else {
                // Exit closes the dialog with code 6, and the game closes too.
                assertEquals(6, code);
                assertTrue(game.isFinishing());
            }
        }
    }

    @Test
    public void computerCompletesItsOwnLineBeforeBlockingTheUser() {
        AcGameTicTacToe game = Robolectric.buildActivity(AcGameTicTacToe.class).setup().get();
        board(game, "X.....X..");      // X threatens column 1 and O has no line: O blocks at 21
        assertNull(tap(game, 22));
        // After X takes 22, O answers at 21, index 3 of the string.
        assertEquals("X..OX.X..", board(game));

        board(game, "X.O...X.O");      // X threatens column 1 again, O has column 3 open at 23
        Intent result = tap(game, 12);
        assertEquals(R.string.dialog_message_cpu_won, result.getIntExtra("EXTRA_TIC_TAC_TOE_TEXT", 0));
        // O takes 23 and completes column 3 instead of blocking X at 21.
        assertEquals("XXO..OX.O", board(game));
        assertEquals(game.getString(R.string.score_cpu, "1"), text(game, R.id.tv_score_cpu));
    }

    // ------------------------------------------------------------------ slot machine

    private static WheelView reel(AcGameSlotMachine slot, int i) {
        return (WheelView) slot.findViewById(REELS[i]);
    }

    /** Sets the reels' items and lets the first reel stop there (a scroll by 0 items). */
    private static void stopAt(AcGameSlotMachine slot, int a, int b, int c) {
        reel(slot, 0).setCurrentItem(a);
        reel(slot, 1).setCurrentItem(b);
        reel(slot, 2).setCurrentItem(c);
        // A scroll by zero items is what lets the reel's stop handling run for the items just set.
        reel(slot, 0).scroll(0);
        // Five seconds lets the stop and its payout finish.
        idle(5000);
    }

    @After
    public void restoreFrames() {
        // ShadowChoreographer's pause is static; left set, it would slow frames in later tests.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void spinTurnsTheThreeReelsAndCountsTheSpins() {
        // Frames advance only as the clock is idled, so each 50 ms step shows a new reel position.
        ShadowChoreographer.setPaused(true); // frames only as the clock moves, so the turning reel can be watched
        AcGameSlotMachine slot = Robolectric.buildActivity(AcGameSlotMachine.class).setup().get();
        for (int spin = 1; spin <= 2; spin++) {
            slot.findViewById(R.id.b_slot_spin).performClick();
            assertEquals(slot.getString(R.string.slot_mashine_count, spin), text(slot, R.id.tv_slot_count));
            @SuppressWarnings("unchecked")
            Set<Integer>[] seen = new Set[] {new HashSet<>(), new HashSet<>(), new HashSet<>()};
            for (int t = 0; t < 100; t++) {
                idle(50);
                // Samples each reel's current item every 50 ms for 5 s.
                for (int i = 0; i < 3; i++) seen[i].add(reel(slot, i).getCurrentItem());
            }
            // Each reel passes through exactly four different items while it spins.
            for (int i = 0; i < 3; i++) assertEquals(4, seen[i].size());
        }
    }

    @Test
    public void onlyEveryThirdMatchingStopAfterTheFirstPaysAndCountsAWin() {
        AcGameSlotMachine slot = Robolectric.buildActivity(AcGameSlotMachine.class).setup().get();
        // Whether onCreate left all three reels on the same item, which already counts as the
        // first match.
        boolean startMatched = reel(slot, 0).getCurrentItem() == reel(slot, 1).getCurrentItem() && reel(slot, 1).getCurrentItem() == reel(slot, 2).getCurrentItem();
        // Either way, a first match has now happened, and it paid nothing.
        if (!startMatched) stopAt(slot, 0, 0, 0); // the first match (onCreate's or this one) pays nothing
        stopAt(slot, 0, 0, 0);
        // The non-matching stop neither adds to the match count nor resets it.
        stopAt(slot, 1, 2, 1);                    // no match: counts nothing, resets nothing
        assertEquals("", text(slot, R.id.tv_slot_wins));
        assertFalse(prefs().contains("EXTRA_MILK_BOTTLES_COUNT"));

        // The third match pays: the default 4 bottles plus 1 gives 5, and 3 points.
        stopAt(slot, 0, 0, 0);                    // third match: 1 bottle, 3 score
        assertEquals(slot.getString(R.string.slot_mashine_wins, 1), text(slot, R.id.tv_slot_wins));
        assertEquals(5, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 0));
        assertEquals(3, prefs().getInt("EXTRA_LEVEL_COMPLETE", 0));

        stopAt(slot, 3, 3, 3);
        stopAt(slot, 3, 3, 3);
        // The fourth and fifth matches pay nothing.
        assertEquals(5, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 0));
        // The sixth match pays: 5 + 3 = 8 bottles, and 3 + 6 = 9 points.
        stopAt(slot, 3, 3, 3);                    // milk symbol: 3 bottles, 6 score
        assertEquals(slot.getString(R.string.slot_mashine_wins, 2), text(slot, R.id.tv_slot_wins));
        assertEquals(8, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 0));
        assertEquals(9, prefs().getInt("EXTRA_LEVEL_COMPLETE", 0));
        // The win toast, like the hint toasts, keeps its text in the view's last child.
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals(slot.getString(R.string.slots_won_one_milk_bottle, 3),
                ((TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());
    }
}

/*
 * Tests the snake game with its real game thread drawing into a shadowed SurfaceView. DrawnSurface
 * gives each view a Holder whose canvas has a size the test chooses and whose posted frames are
 * recorded as grid cells, head first. A test lays out a snake by reflection, creates the surface
 * so the thread starts, and waits on the recorded frames with await. The game-over path runs
 * through AcGameSnakeDialog for request 8, whose result is delivered back to the game by hand.
 * stopGames ends every game thread and resets static state after each test, and the last test
 * checks SnakeGame's rules with no thread at all.
 */
package com.dortetia.baby;

import static com.dortetia.baby.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import com.dortetia.baby.games.GameFlags;
import com.dortetia.baby.games.snake.SnakeGame;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Issue 9: the snake game, its dialog, SnakeGame's rules. Cells: column, row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SnakeTest.DrawnSurface.class)
public class SnakeTest {

    /** Head first, heading right, in 3 x 3: into the right wall (30 points); down into itself (20). */
    private static final int[] WALL = {2, 0, 1, 0, 0, 0, 0, 1, 1, 1, 2, 1};
    /**
     * The body bends back under the head, so the cell straight below the head is taken at the very
     * first move.
     */
    private static final int[] SELF = {0, 0, 1, 0, 1, 1, 0, 1, 0, 2};

    /**
     * Set by the test thread in open() and read by the game thread while it draws, so it is
     * volatile.
     */
    private static volatile int bw; // a block's pixels: the grid step

    /**
     * Every game a test opened, so stopGames can end each game's thread.
     */
    private final List<AcGameSnake> games = new ArrayList<>();
    private ActivityController<AcGameSnake> lifecycle; // the last game opened

    /** Robolectric's surface has no canvas; this one's is w x h and keeps each frame's cells: head, body, food. */
    @Implements(SurfaceView.class)
    public static class DrawnSurface extends ShadowSurfaceView {
        /**
         * One holder per shadowed view keeps the callbacks the game registers and the frames it
         * posts together.
         */
        private final Holder holder = new Holder();

        @Implementation protected SurfaceHolder getHolder() { return holder; }
    }

    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * Written by the game thread and read by the test thread: the list is synchronized and the
         * size fields are volatile.
         */
        final List<int[][]> frames = Collections.synchronizedList(new ArrayList<>());
        volatile int w, h;

        class Frame extends Canvas {
            final List<int[]> cells = new ArrayList<>();
            public int getWidth() { return w; }
            public int getHeight() { return h; }
            /**
             * Rectangles are not recorded; only drawn bitmaps count as cells.
             */
            public void drawRect(float l, float t, float r, float b, Paint p) { }
            /**
             * Each bitmap is one block, and its top-left pixel divided by bw gives its column and
             * row; e.g. x = 3 * bw maps to column 3.
             */
            public void drawBitmap(Bitmap b, float x, float y, Paint p) { cells.add(new int[] {(int) x / bw, (int) y / bw}); }
        }

        /**
         * A fresh Frame for each lock, so each post holds only that frame's cells.
         */
        public Canvas lockCanvas() { return new Frame(); }

        public void unlockCanvasAndPost(Canvas canvas) {
            List<int[]> cells = ((Frame) canvas).cells;
            // Frames with no cells are dropped, so indexes into frames count only frames that drew
            // blocks.
            if (!cells.isEmpty()) frames.add(cells.toArray(new int[0][]));
        }
    }

    @After // surfaces go as on Android: no game thread may outlive a test
    public void stopGames() throws Exception {
        for (AcGameSnake game : games) {
            // A paused thread waits on its lock, so it is resumed first to let it reach its end.
            if ((Boolean) field("paused").get(game)) game.findViewById(R.id.btnThread).performClick();
            // Destroying the surface through the registered callbacks is what ends the thread, as
            // on Android.
            if (thread(game) != null) for (SurfaceHolder.Callback c : holder(game).getCallbacks()) c.surfaceDestroyed(holder(game));
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are found by class name, so a game thread left over from any game is joined
            // and must have ended.
            if (thread.getClass().getName().endsWith("AcGameSnake$GameThread")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
        // Static sizes, the won-bottle flag and the media listener would otherwise carry over into
        // the next test.
        field("canvas_width").setInt(null, 0);
        field("canvas_height").setInt(null, 0);
        GameFlags.milkBottleWon = false;
        ShadowMediaPlayer.setCreateListener(null);
    }

    private static Field field(String name) throws Exception {
        Field field = AcGameSnake.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Thread thread(AcGameSnake game) throws Exception {
        return (Thread) field("gameThread").get(game);
    }

    /** Main's games menu answers 104: the snake game main starts. */
    private AcGameSnake open() {
        AcMain main = startMain();
        main.findViewById(R.id.tv_baby_games).performClick();
        // The games menu answers 104, and main then starts the snake game.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 104, null);
        idle(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Clears main's record of started activities once the game's intent has been taken.
        shadowOf(main).clearNextStartedActivities();
        lifecycle = Robolectric.buildActivity(AcGameSnake.class, intent).setup();
        AcGameSnake game = lifecycle.get();
        // The block bitmap's width is the step the snake moves by, so it converts pixels to cells
        // and back.
        bw = BitmapFactory.decodeResource(game.getResources(), R.drawable.snake_block).getWidth();
        games.add(game);
        return game;
    }

    /** These cells, head first, heading right, in place of the starting blocks. */
    private static void lay(AcGameSnake game, int... cells) throws Exception {
        SnakeGame snake = (SnakeGame) field("snakeGame").get(game);
        // reset empties the starting blocks. addBlock takes pixels, so every cell is scaled by bw.
        snake.reset();
        for (int i = 0; i < cells.length; i += 2) snake.addBlock(cells[i] * bw, cells[i + 1] * bw);
    }

    private static Holder holder(AcGameSnake game) {
        return (Holder) ((SurfaceView) game.findViewById(R.id.snake_surface)).getHolder();
    }

    /** Creates a surface of cols x rows blocks, through the callbacks as Android does: the game thread starts. */
    private static Holder play(AcGameSnake game, int cols, int rows) {
        Holder holder = holder(game);
        holder.w = cols * bw;
        // The canvas size follows from the grid: cols * bw by rows * bw pixels.
        holder.h = rows * bw;
        // Calling surfaceCreated on each callback is what starts the game thread.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        return holder;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 5 ms and fails after five seconds, so a stuck game thread cannot hang the
        // run.
        for (; !done.getAsBoolean(); Thread.sleep(5)) assertTrue("timed out", System.currentTimeMillis() < end);
    }

    private static List<int[][]> frames(Holder holder, int atLeast) throws InterruptedException {
        await(() -> holder.frames.size() >= atLeast);
        // A copy, so frames the thread adds later do not shift the list under the asserts.
        return new ArrayList<>(holder.frames);
    }

    /** The game-over dialog the game opens: AcGameSnakeDialog for request 8. */
    private static Intent dialog(Activity game) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = {null};
        await(() -> {
            // Each poll runs what the game thread has posted to the main looper, so the dialog's
            // start gets recorded.
            idle(0);
            return (started[0] = shadowOf(game).getNextStartedActivityForResult()) != null;
        });
        assertEquals(AcGameSnakeDialog.class.getName(), started[0].intent.getComponent().getClassName());
        assertEquals(8, started[0].requestCode);
        return started[0].intent;
    }

    /** Once the game's last tick is over, a player taps the see-through dialog's button; the game gets its result. */
    private static void tap(AcGameSnake game, Intent request, int button) throws Exception {
        // Joining first makes the thread's last tick finish before the result arrives.
        thread(game).join(5000);
        Activity dialog = Robolectric.buildActivity(AcGameSnakeDialog.class, request).setup().get();
        // The dialog's theme must be translucent, so the game beneath it is only paused.
        assertTrue(dialog.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        dialog.findViewById(button).performClick();
        // One second of looper time lets the dialog finish after the tap.
        idle(1000);
        assertTrue(dialog.isFinishing());
        shadowOf(game).receiveResult(request, shadowOf(dialog).getResultCode(), null);
    }

    @Test
    public void snakeMovesOneBlockEveryTickInItsDirection() throws Exception {
        List<int[][]> f = frames(play(open(), 30, 8), 4);
        for (int i = 0; i < 3; i++) {
            // In frames 1 to 3 the head is one column further right on row 1, at (2, 1), (3, 1)
            // and (4, 1).
            assertArrayEquals(new int[] {2 + i, 1}, f.get(i + 1)[0]); // from (1, 1) heading right
            assertArrayEquals(f.get(i)[0], f.get(i + 1)[1]);        // the body follows
        }
    }

    @Test
    public void arrowButtonsAndTouchesSteerTheSnake() throws Exception {
        AcGameSnake game = open();
        lay(game, 20, 20, 19, 20, 18, 20);
        // A three-block snake in the middle of a 41 x 41 grid leaves room for every turn.
        Holder holder = play(game, 41, 41);
        int[][] steps = {{R.id.butDown, 0, 1}, {R.id.butLeft, -1, 0}, {R.id.butUp, 0, -1}, {R.id.butRight, 1, 0},
            {0, 0, 1}, {0, -1, 0}}; // button (0: touch 10 blocks that way from the head), step expected
        for (int[] step : steps) {
            if (step[0] != 0) {
                game.findViewById(step[0]).performClick();
            } else {
                int[] head = holder.frames.get(holder.frames.size() - 1)[0];
                // A touch ten blocks from the head in the step's direction; e.g. head (20, 22)
                // with step (0, 1) gives a touch at cell (20, 32), scaled to pixels.
                float x = (head[0] + 10 * step[1]) * bw, y = (head[1] + 10 * step[2]) * bw;
                game.findViewById(R.id.snake_surface).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            }
            int n = holder.frames.size(); // the move after frame n comes after the turn
            List<int[][]> f = frames(holder, n + 2);
            // The head after that move is frame n's head plus the step.
            assertArrayEquals(new int[] {f.get(n)[0][0] + step[1], f.get(n)[0][1] + step[2]}, f.get(n + 1)[0]);
        }
    }

    @Test
    public void pauseStopsTheSnakeAndPlayResumesIt() throws Exception {
        AcGameSnake game = open();
        Holder holder = play(game, 30, 8);
        game.findViewById(R.id.btnThread).performClick();
        Thread thread = thread(game);
        // Pausing parks the thread in WAITING; the number of frames must then stay the same for
        // 400 ms.
        await(() -> thread.getState() == Thread.State.WAITING); // on the pause lock
        int n = holder.frames.size();
        Thread.sleep(400);
        assertEquals(n, holder.frames.size());

        game.findViewById(R.id.btnThread).performClick();
        List<int[][]> f = frames(holder, n + 1);
        // Once resumed, the next head is one column right of the last head before the pause.
        assertEquals(f.get(n - 1)[0][0] + 1, f.get(n)[0][0]);

        lifecycle.pause(); // back: the game pauses, then its surface goes; the thread ends
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceDestroyed(holder);
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void eatingTheFoodGrowsTheSnakeByOneBlockAndAdds10Points() throws Exception {
        AcGameSnake game = open();
        lay(game, 0, 0, 0, 1, 1, 1); // in 2 x 2 the food can only be on (1, 0), right ahead
        // The second frame holds four blocks, the new head (1, 0) followed by the old three, so
        // the snake grew by one; the last cell is the food's.
        assertArrayEquals(new int[][] {{1, 0}, {0, 0}, {0, 1}, {1, 1}, {1, 0}}, frames(play(game, 2, 2), 2).get(1));
        // Runs posted main-looper work so the score text is current.
        idle(0);
        assertEquals("Score: 10", text(game, R.id.score));
    }

    @Test
    public void fiftyPointsWinOneMilkBottleWithHintSoundBottleAndScore() throws Exception {
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        // Collects every MediaPlayer created during the test, so the bottle sound can be counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        AcGameSnake game = open();
        lay(game, 0, 0, 0, 1, 1, 1, 2, 1, 3, 1, 3, 0, 2, 0); // 7 blocks in 4 x 2, the food on (1, 0) right ahead
        play(game, 4, 2);
        dialog(game); // three ticks at 50 points, then the right wall
                // Exactly one toast has the won message in its last child view.
                assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().map(t -> (ViewGroup) t.getView())
                .filter(v -> ((TextView) v.getChildAt(v.getChildCount() - 1)).getText().toString().equals("You won one milk bottle!")).count());
        assertEquals(1, sounds.stream().filter(s -> s.getSourceResId() == R.raw.won_bottle_milk).count());
        // The default passed to getInt is the starting count, so the stored count must be exactly
        // one more.
        assertEquals(4 + 1, prefs().getInt("EXTRA_MILK_BOTTLES_COUNT", 4));
        // Winning the bottle also sets EXTRA_LEVEL_COMPLETE to 2.
        assertEquals(2, prefs().getInt("EXTRA_LEVEL_COMPLETE", 0));
        assertTrue(GameFlags.milkBottleWon);
    }

    @Test
    public void hittingAWallOrItselfEndsTheGameWithTheDialogAndTheScore() throws Exception {
        for (int[] snake : new int[][] {WALL, SELF}) {
            AcGameSnake game = open();
            lay(game, snake);
            if (snake == SELF) game.findViewById(R.id.butDown).performClick();
            Holder holder = play(game, 3, 3);
            // Ten points for each block beyond three: WALL has 6 blocks and gives 30, SELF has 5
            // and gives 20.
            assertEquals((snake.length / 2 - 3) * 10, dialog(game).getIntExtra("EXTRA_SNAKE_SCORE", -1));
            thread(game).join(5000);
            // The crash ends the game thread on its own, with no surface destroyed.
            assertFalse(thread(game).isAlive());
            for (int[][] frame : holder.frames) assertArrayEquals(new int[] {snake[0], snake[1]}, frame[0]); // stopped at the hit
            idle(0);
            assertNull(shadowOf(game).getNextStartedActivityForResult()); // one dialog
        }
    }

    @Test
    public void dialogShowsTheScoreAndBottlesAndBackDoesNothing() {
        Intent intent = new Intent().putExtra("EXTRA_SNAKE_SCORE", 130);
        Activity dialog = Robolectric.buildActivity(AcGameSnakeDialog.class, intent).setup().get();
        // 130 points show as 2 milk bottles.
        assertEquals("Score: 130\nMilk bottles: 2", text(dialog, R.id.tv_toe_text));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back does not close the dialog, so only its buttons do.
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void newGameStartsOverAtZeroAndExitClosesTheGame() throws Exception {
        AcGameSnake game = open();
        lay(game, WALL);
        Holder holder = play(game, 3, 3);
        Intent gameOver = dialog(game);
        lifecycle.pause(); // beneath a see-through screen the game is only paused, its surface stays
        tap(game, gameOver, R.id.b_toe_new_game);
        // The resumed game keeps its surface and draws the new snake into the same holder.
        lifecycle.resume();
        await(() -> holder.frames.get(holder.frames.size() - 1).length == 4); // the old frames have 7
        // The first frame of the new game is told apart by its four cells: three blocks and the
        // food.
        int[][] first = frames(holder, 0).stream().filter(f -> f.length == 4).findFirst().get();
        assertArrayEquals(new int[][] {{2, 1}, {1, 1}, {1, 2}}, Arrays.copyOf(first, 3)); // from (1, 1), moved right once
        idle(0);
        assertEquals("Score: 0", text(game, R.id.score));
        Intent over = dialog(game); // (3, 1) is past the wall
        // The new game starts its score at 0.
        assertEquals(0, over.getIntExtra("EXTRA_SNAKE_SCORE", -1));
        tap(game, over, R.id.b_toe_exit);
        // Exit finishes the game itself, not only the dialog.
        assertTrue(game.isFinishing());
    }

    /** SnakeGame alone: blocks of 10 px, cols x rows. */
    private static SnakeGame rules(Activity activity, int cols, int rows, int... cells) {
        SnakeGame game = new SnakeGame(activity);
        game.reset();
        for (int i = 0; i < cells.length; i += 2) game.addBlock(cells[i] * 10, cells[i + 1] * 10);
        // setBounds comes after the blocks, because it also places the food, as the loop below
        // relies on.
        game.setBounds(cols * 10, rows * 10, 10);
        return game;
    }

    @Test
    public void snakeGameGrowsOnFoodPutOnAFreeCellAndEndsAtWallsAndOnItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On a 4 x 1 grid with three cells taken, each of forty placements must land on (3, 0),
        // which is x = 30 px.
        SnakeGame game = rules(activity, 4, 1, 2, 0, 1, 0, 0, 0); // the one free cell: (3, 0)
        for (int i = 0; i < 40; i++) {
            game.setBounds(40, 10, 10);
            assertEquals(30, game.getFood().x);
        }
        // The first move eats the food on (3, 0) and grows the snake to 4 blocks; the next move
        // runs past the right edge.
        game.move();
        assertEquals(4, game.getBlocks().size());
        assertFalse(game.isGameOver());
        game.move();
        assertTrue(game.isGameOver());
        // {cols, rows, direction, cells}: 4 walls, its body, the tail's cell (which moves on: no end)
        int[][] cases = {{2, 2, 0, 0, 0}, {2, 2, 2, 0, 0}, {2, 2, 1, 1, 1}, {2, 2, 3, 1, 1},
            {3, 3, 1, 0, 0, 1, 0, 1, 1, 0, 1, 0, 2}, {3, 2, 3, 0, 0, 0, 1, 1, 1, 1, 0}};
        for (int[] c : cases) {
            game = rules(activity, c[0], c[1], Arrays.copyOfRange(c, 3, c.length));
            game.setDirection(c[2]);
            game.move();
            // cases[5] is compared by reference: it is the only case that must not end the game.
            assertEquals(c != cases[5], game.isGameOver());
        }
    }
}

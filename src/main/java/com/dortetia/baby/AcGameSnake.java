/*
 * Runs a snake game drawn on a SurfaceView. surfaceCreated measures the canvas, passes the bounds
 * to SnakeGame and starts GameThread. Every 100 ms that thread clears the canvas to white, draws
 * head, body and food, derives the score from the body length, signals the main-thread handler and
 * moves the snake. Direction buttons and touches go to SnakeGame, and the pause button, onPause
 * and onResume toggle a paused flag under pauseLock, which the thread waits on between frames. The
 * handler updates the score text and credits a bottle at each new multiple of 50; onActivityResult
 * restarts or finishes the game.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.games.GameFlags;
import com.dortetia.baby.games.snake.GridPoint;
import com.dortetia.baby.games.snake.SnakeGame;
import com.dortetia.baby.hints.HintToast;
import com.dortetia.baby.rewards.MilkBottleStore;
import com.dortetia.baby.sound.SoundPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AcGameSnake extends Activity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {


    protected float touchX = 0;

    protected float touchY = 0;

    private SurfaceView surfaceView;

    private Bitmap blockBitmap;

    private Bitmap headBitmap;

    /**
     * Cell size in pixels, taken from the block bitmap. It places the starting blocks and is
     * passed to setBounds.
     */
    private int blockWidth;

    private int blockHeight;

    /**
     * Static, so the last measured size is shared across instances of this activity.
     */
    private static int canvas_width = 0;

    private static int canvas_height = 0;

    private Paint pColor;

    private SurfaceHolder surfaceHolder;

    private GameThread gameThread;

    /**
     * Written by the game thread each frame from snakeGame.getBlocks().
     */
    private List<GridPoint> snakeBody;

    private Handler handler;

    private ImageButton thread_button;

    public TextView scoreView;

    /**
     * Written by the game thread and read by the handler on the main thread.
     */
    public int score = 0;

    private boolean paused;

    /**
     * Guards paused and is the monitor the game thread waits on while paused.
     */
    private Object pauseLock;

    private SnakeGame snakeGame;

    private GridPoint foodPoint;

    private ImageButton leftButton;

    private ImageButton rightButton;

    private ImageButton upButton;

    private ImageButton downButton;

    /**
     * Last score that already paid a bottle, so the same score seen in later frames does not pay
     * again.
     */
    private int lastMilestone = 0;

    private SoundPlayer soundManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A window feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_snake);

        scoreView = (TextView) findViewById(R.id.score);

        surfaceView = (SurfaceView) findViewById(R.id.snake_surface);
        surfaceHolder = surfaceView.getHolder();
        surfaceView.getHolder().addCallback(this);

        pColor = new Paint();
        pColor.setColor(Color.WHITE);

        blockBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.snake_block);
        headBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.snake_head);
        blockWidth = blockBitmap.getWidth();
        blockHeight = blockBitmap.getHeight();

        surfaceView.setOnTouchListener(this);

        soundManager=new SoundPlayer(this);

        // The snake starts with three blocks in column 1, rows 1 to 3. The score formula subtracts
        // these three, so the starting score is 0.
        snakeGame = new SnakeGame(this);
        snakeGame.reset();
        snakeGame.addBlock(1 * blockWidth, 1 * blockHeight);
        snakeGame.addBlock(1 * blockWidth, 2 * blockHeight);
        snakeGame.addBlock(1 * blockWidth, 3 * blockHeight);

        pauseLock = new Object();
        paused = false;

        thread_button = (ImageButton) findViewById(R.id.btnThread);
        thread_button.setImageResource(R.drawable.snake_pause);
        thread_button.setOnClickListener(this);

        leftButton = (ImageButton) findViewById(R.id.butLeft);
        leftButton.setOnClickListener(this);

        rightButton = (ImageButton) findViewById(R.id.butRight);
        rightButton.setOnClickListener(this);

        upButton = (ImageButton) findViewById(R.id.butUp);
        upButton.setOnClickListener(this);

        downButton = (ImageButton) findViewById(R.id.butDown);
        downButton.setOnClickListener(this);

        // Created on the main thread in onCreate, so handleMessage runs where scoreView may be
        // changed. The message content is ignored, and the current score field is read instead.
        handler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);

                scoreView.setText(getString(R.string.snake_score, score));

                // The handler gets a message every frame. At score 50 with lastMilestone 0 a
                // bottle is paid and lastMilestone becomes 50, so later frames at 50 pay nothing
                // until the score reaches 100.
                if( (score != 0) && ( score % 50 == 0) && (lastMilestone != score) ) {

                    GameFlags.milkBottleWon = true;

                    lastMilestone = score;

                    HintToast.show(AcGameSnake.this, R.string.won_one_milk_bottle,
                            R.drawable.milk, Toast.LENGTH_SHORT);

                    soundManager.play(R.raw.won_bottle_milk);

                    MilkBottleStore.addMilkBottles(AcGameSnake.this, 1);
                    MilkBottleStore.addScore(AcGameSnake.this, 1 * 2);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // game over dialog: 6 = exit, 7 = new game
            case 8:
                if (resultCode == 6) {

                    finish();

                } else if (resultCode == 7) {
                    // Ends the old thread, then calls surfaceCreated to measure the canvas again
                    // and start a fresh thread before the snake is rebuilt.
                    gameThread.stopGame();
                    surfaceCreated(surfaceHolder);

                    snakeGame.reset();
                    // 3 is the direction the right button sets, so a new game starts moving right.
                    snakeGame.direction = 3;
                    snakeGame.addBlock(1 * blockWidth, 1 * blockHeight);
                    snakeGame.addBlock(1 * blockWidth, 2 * blockHeight);
                    snakeGame.addBlock(1 * blockWidth, 3 * blockHeight);
                    snakeGame.move();
                    score = 0;
                    // Cleared so the first 50 points of the new game can pay a bottle again.
                    lastMilestone = 0;

                }
                break;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        ViewAnimator.animateClick(this, thread_button);
        thread_button.setImageResource(R.drawable.snake_play);

        // Only sets the flag; the thread finishes its current frame and then waits on pauseLock.
        synchronized (pauseLock) {
            paused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ViewAnimator.animateClick(this, thread_button);

        ViewAnimator.animateClick(this, thread_button);
        ViewAnimator.animateClick(this, leftButton);
        ViewAnimator.animateClick(this, rightButton);
        ViewAnimator.animateClick(this, upButton);
        ViewAnimator.animateClick(this, downButton);
        ViewAnimator.animateClick(this, scoreView);

        thread_button.setImageResource(R.drawable.snake_pause);

        synchronized (pauseLock) {
            paused = false;
            // Wakes the game thread if it is waiting in its pause loop.
            pauseLock.notifyAll();
        }
    }

    /**
     * Size changes after creation are ignored; the bounds are set only in surfaceCreated.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format,
                               final int width, final int height) {


    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

        Canvas canvas = null;
        try {
            // The canvas is locked once just to read its size and is posted back unchanged.
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {

                canvas_width = canvas.getWidth();
                canvas_height = canvas.getHeight();

            }
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        snakeGame.setBounds(canvas_width, canvas_height, blockWidth);

        gameThread = new GameThread();
        gameThread.start();
    }

    /**
     * stopGame interrupts a sleeping or waiting thread so it can leave its loop; the field is
     * cleared even if that call throws.
     */
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        try {
            gameThread.stopGame();
        } finally {
            gameThread = null;
        }
        Log.v("surfaceDestroyed", "surfaceDestroyed");
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            snakeGame.handleTouch(event.getX(), event.getY());

        }


        // Only the initial press is used, so the event is not consumed.
        return false;
    }

    private final class GameThread extends Thread {
        /**
         * Volatile, because stopGame writes it from the main thread while run reads it on the game
         * thread.
         */
        private volatile boolean running = true;

        @Override
        public void run() {

            while (running) {
                try {
                    // This sleep sets the speed: one move per 100 ms plus drawing time.
                    TimeUnit.MILLISECONDS.sleep(100);

                    Canvas canvas = null;
                    try {
                        canvas = surfaceHolder.lockCanvas();
                        if (canvas != null) {

                            canvas.drawRect(0, 0, canvas.getWidth(),
                                    canvas.getHeight(), pColor);



                            snakeBody = snakeGame.getBlocks();
                            int blockSize = snakeBody.size();

                            // Ten points per block beyond the starting three: a 5-block snake
                            // scores 20.
                            score = ( blockSize - 3 ) * 10;
                            handler.sendEmptyMessage(blockSize);

                            // Index 0 is the head and gets its own bitmap; the remaining blocks
                            // and the food all use the block bitmap.
                            canvas.drawBitmap(headBitmap, snakeBody.get(0).x, snakeBody.get(0).y,
                                    null);

                            for (int i = 1; i < blockSize; i++) {

                                canvas.drawBitmap(blockBitmap, snakeBody.get(i).x,
                                        snakeBody.get(i).y, null);

                            }

                            foodPoint = snakeGame.getFood();
                            canvas.drawBitmap(blockBitmap, foodPoint.x,
                                    foodPoint.y, null);
                        }
                    } finally {
                        if (canvas != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }

                    // Checked after the frame is drawn, so the final position stays on screen;
                    // move still runs once before the loop ends.
                    running = !snakeGame.isGameOver();
                    snakeGame.move();

                } catch (InterruptedException e) {
                    // An interrupt during the sleep, as sent by stopGame, ends the loop.
                    running = false;
                }

                // The pause check runs between frames, so a pause takes effect after at most one
                // more frame.
                synchronized (pauseLock) {
                    // A paused thread waits here until paused is cleared or stopGame ends it.
                    while (paused && running) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            // keep waiting while paused, unless stopGame ended the game
                        }
                    }
                }
            }
        }

        /**
         * Clears running first so the interrupted thread leaves both the frame loop and the pause
         * loop.
         */
        public void stopGame() {
            running = false;
            interrupt();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnThread:
                // Toggles between paused and running, swapping the button icon to show the action
                // the next tap will take.
                if (!paused) {

                    ViewAnimator.animateClick(AcGameSnake.this, thread_button);

                    thread_button.setImageResource(R.drawable.snake_play);

                    synchronized (pauseLock) {
                        paused = true;
                    }

                } else {

                    ViewAnimator.animateClick(AcGameSnake.this, thread_button);

                    thread_button.setImageResource(R.drawable.snake_pause);

                    synchronized (pauseLock) {
                        paused = false;
                        pauseLock.notifyAll();
                    }
                }
                break;
            case R.id.butUp:

                ViewAnimator.animateClick(AcGameSnake.this, upButton);
                // Direction codes as sent here: 0 up, 1 down, 2 left, 3 right.
                snakeGame.setDirection(0);

                break;
            case R.id.butLeft:

                ViewAnimator.animateClick(AcGameSnake.this, leftButton);
                snakeGame.setDirection(2);

                break;
            case R.id.butRight:

                ViewAnimator.animateClick(AcGameSnake.this, rightButton);
                snakeGame.setDirection(3);

                break;
            case R.id.butDown:

                ViewAnimator.animateClick(AcGameSnake.this, downButton);
                snakeGame.setDirection(1);

                break;
            default:
                break;
        }

    }

}

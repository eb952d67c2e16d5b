package com.dortetia.baby.games.snake;

import android.app.Activity;
import android.content.Intent;

import com.dortetia.baby.AcGameSnakeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Snake rules on a grid of blockSize cells. Positions are in pixels, each a multiple of the block
 * size. move() runs on the game thread while the buttons steer from the UI thread, so the state is
 * guarded by this object's lock.
 */
public class SnakeGame {

    /**
     * 0 up, 1 down, 2 left, 3 right.
     */
    public volatile int direction;

    private final Activity activity;

    private final Random random = new Random();

    /**
     * Head first.
     */
    private final List<GridPoint> blocks = new ArrayList<GridPoint>();

    private GridPoint food;

    private int columns;

    private int rows;

    private int blockSize;

    private boolean gameOver;

    public SnakeGame(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Fits the grid into width x height and puts the food on a free cell.
     */
    public synchronized void setBounds(final int width, final int height, final int blockSize) {
        this.blockSize = blockSize;
        columns = Math.max(1, width / blockSize);
        rows = Math.max(1, height / blockSize);
        placeFood();
    }

    /**
     * Empties the snake for a new game heading right. The food stays where it is.
     */
    public synchronized void reset() {
        blocks.clear();
        direction = 3;
        gameOver = false;
    }

    /**
     * Appends a block at (x, y) pixels; the first one is the head.
     */
    public synchronized void addBlock(final int x, final int y) {
        blocks.add(new GridPoint(x, y));
    }

    /**
     * Turns, unless the new direction leads back onto the block behind the head.
     */
    public synchronized void setDirection(final int newDirection) {
        if (blocks.size() > 1) {
            GridPoint next = nextHead(newDirection);
            GridPoint neck = blocks.get(1);
            if (next.x == neck.x && next.y == neck.y) {
                return;
            }
        }
        direction = newDirection;
    }

    /**
     * Turns toward a touch at (x, y) pixels, along the axis where it lies farther from the head.
     */
    public synchronized void handleTouch(final float x, final float y) {
        GridPoint head = blocks.get(0);
        float dx = x - (head.x + blockSize / 2f);
        float dy = y - (head.y + blockSize / 2f);
        if (Math.abs(dx) > Math.abs(dy)) {
            setDirection(dx < 0 ? 2 : 3);
        } else {
            setDirection(dy < 0 ? 0 : 1);
        }
    }

    /**
     * Steps the head one cell. Landing on the food grows the snake; leaving the grid or running into
     * itself ends the game and opens the game-over dialog.
     */
    public synchronized void move() {
        if (gameOver) {
            return;
        }
        GridPoint head = nextHead(direction);
        boolean eating = head.x == food.x && head.y == food.y;
        // Without food the tail moves away this step, so the head may take its cell.
        int body = eating ? blocks.size() : blocks.size() - 1;
        boolean hit = head.x < 0 || head.y < 0
                || head.x >= columns * blockSize || head.y >= rows * blockSize;
        for (int i = 0; i < body && !hit; i++) {
            hit = blocks.get(i).x == head.x && blocks.get(i).y == head.y;
        }
        if (hit) {
            gameOver = true;
            final int score = (blocks.size() - 3) * 10;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, AcGameSnakeDialog.class);
                    intent.putExtra("EXTRA_SNAKE_SCORE", score);
                    activity.startActivityForResult(intent, 8);
                }
            });
            return;
        }
        blocks.add(0, head);
        if (eating) {
            placeFood();
        } else {
            blocks.remove(blocks.size() - 1);
        }
    }

    public synchronized boolean isGameOver() {
        return gameOver;
    }

    /**
     * A copy of the blocks, head first, so the game thread can draw while the UI thread steers.
     */
    public synchronized List<GridPoint> getBlocks() {
        return new ArrayList<GridPoint>(blocks);
    }

    public synchronized GridPoint getFood() {
        return food;
    }

    private GridPoint nextHead(final int towards) {
        GridPoint head = blocks.get(0);
        switch (towards) {
            case 0:
                return new GridPoint(head.x, head.y - blockSize);
            case 1:
                return new GridPoint(head.x, head.y + blockSize);
            case 2:
                return new GridPoint(head.x - blockSize, head.y);
            default:
                return new GridPoint(head.x + blockSize, head.y);
        }
    }

    /**
     * Moves the food to a random cell the snake does not cover; with none free it stays.
     */
    private void placeFood() {
        List<GridPoint> free = new ArrayList<GridPoint>();
        for (int column = 0; column < columns; column++) {
            for (int row = 0; row < rows; row++) {
                int x = column * blockSize;
                int y = row * blockSize;
                boolean covered = false;
                for (GridPoint block : blocks) {
                    if (block.x == x && block.y == y) {
                        covered = true;
                        break;
                    }
                }
                if (!covered) {
                    free.add(new GridPoint(x, y));
                }
            }
        }
        if (!free.isEmpty()) {
            food = free.get(random.nextInt(free.size()));
        }
    }
}

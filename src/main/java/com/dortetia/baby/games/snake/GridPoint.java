package com.dortetia.baby.games.snake;

/**
 * A point of the snake game in pixels: a block of the snake or the food.
 */
public class GridPoint {

    public int x;

    public int y;

    public GridPoint(final int x, final int y) {
        this.x = x;
        this.y = y;
    }
}

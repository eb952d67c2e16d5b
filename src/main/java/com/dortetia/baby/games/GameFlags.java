package com.dortetia.baby.games;

/**
 * Flags the games leave for the main screen.
 */
public final class GameFlags {

    /** Set when the main screen should check the achievements on its next resume. */
    public static boolean pending;
    /** Set when the snake game has won a milk bottle. */
    public static boolean milkBottleWon;

    private GameFlags() {
    }
}

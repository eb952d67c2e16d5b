package com.dortetia.baby.games.memory.model;

import android.os.Handler;
import android.os.Looper;

import com.dortetia.baby.R;
import com.dortetia.baby.games.memory.MemorySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One memory game: the current mode's faces, each twice, shuffled face down. A card turned up is
 * held until a second one is turned: equal faces stay up as a found pair, unequal ones turn back
 * after a short delay. Each second card is a move; when all pairs are found a lower move count than
 * the hiscore becomes the hiscore.
 */
public class MemoryBoard {

    /**
     * Told when cards turn, so the grid redraws, and when the game ends.
     */
    public interface Listener {

        void onBoardChanged();

        void onGameOver(int moves, boolean newHiscore);
    }

    private static final long TURN_BACK_DELAY = 1000;

    /**
     * Faces per mode: 0 fruits, 1 halloween, 2 sports, 3 foods.
     */
    private static final int[][] FACES = {
        { R.drawable.memory_fruits_1, R.drawable.memory_fruits_2, R.drawable.memory_fruits_3,
            R.drawable.memory_fruits_4, R.drawable.memory_fruits_5, R.drawable.memory_fruits_6 },
        { R.drawable.memory_halloween_1, R.drawable.memory_halloween_2,
            R.drawable.memory_halloween_3, R.drawable.memory_halloween_4,
            R.drawable.memory_halloween_5, R.drawable.memory_halloween_6 },
        { R.drawable.memory_sports_1, R.drawable.memory_sports_2, R.drawable.memory_sports_3,
            R.drawable.memory_sports_4, R.drawable.memory_sports_5, R.drawable.memory_sports_6 },
        { R.drawable.memory_foods_1, R.drawable.memory_foods_2, R.drawable.memory_foods_3,
            R.drawable.memory_foods_4, R.drawable.memory_foods_5, R.drawable.memory_foods_6 }
    };

    private final Listener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Integer> cards = new ArrayList<Integer>();

    private final boolean[] faceUp;

    /**
     * The card waiting for its pair, or -1.
     */
    private int firstCard = -1;

    /**
     * True while two unequal cards wait to turn back; taps are ignored meanwhile.
     */
    private boolean turningBack;

    private int moves;

    private int pairsLeft;

    public MemoryBoard(final Listener listener) {
        this.listener = listener;
        for (int face : FACES[MemorySettings.getMode()]) {
            cards.add(face);
            cards.add(face);
        }
        Collections.shuffle(cards);
        faceUp = new boolean[cards.size()];
        pairsLeft = cards.size() / 2;
    }

    public int getCount() {
        return cards.size();
    }

    /**
     * The face of a card turned up or found, the card back otherwise.
     */
    public int getCardImage(final int position) {
        return faceUp[position] ? cards.get(position) : R.drawable.memory_card_back;
    }

    /**
     * Turns the card at position up, unless it is already up or two cards are turning back.
     */
    public void selectCard(final int position) {
        if (turningBack || faceUp[position] || pairsLeft == 0) {
            return;
        }
        faceUp[position] = true;

        if (firstCard < 0) {
            firstCard = position;
            listener.onBoardChanged();
            return;
        }

        moves++;
        final int first = firstCard;
        firstCard = -1;
        listener.onBoardChanged();

        if (cards.get(first).equals(cards.get(position))) {
            pairsLeft--;
            if (pairsLeft == 0) {
                boolean newHiscore = moves < MemorySettings.getHiscore();
                if (newHiscore) {
                    MemorySettings.setHiscore(moves);
                }
                listener.onGameOver(moves, newHiscore);
            }
        } else {
            turningBack = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    faceUp[first] = false;
                    faceUp[position] = false;
                    turningBack = false;
                    listener.onBoardChanged();
                }
            }, TURN_BACK_DELAY);
        }
    }
}

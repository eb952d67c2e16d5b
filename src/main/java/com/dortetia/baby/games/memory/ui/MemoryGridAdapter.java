/*
 * Builds the memory grid's cells from a MemoryBoard: each position becomes a square ImageView
 * showing that card's face or back as the board reports it now. The card size is worked out once
 * in the constructor, so a changed board size or grid size needs a new adapter.
 */
package com.dortetia.baby.games.memory.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortetia.baby.games.memory.model.MemoryBoard;

/**
 * The board's cards as square images, each showing its face or the card back, sized so that all
 * rows fit into the grid's width and height.
 */
public class MemoryGridAdapter extends BaseAdapter {

    /**
     * The grid's numColumns in game_memory.xml.
     */
    private static final int COLUMNS = 3;

    private final Context context;

    private final MemoryBoard board;

    private final int cardSize;

    private final int margin;

    public MemoryGridAdapter(final Context context, final int width, final int height,
                             final int margin, final MemoryBoard board) {
        this.context = context;
        this.board = board;
        this.margin = margin;
        // Rounds up, so twelve cards in 3 columns give 4 rows and a thirteenth would add a fifth.
        final int rows = (board.getCount() + COLUMNS - 1) / COLUMNS;
        // The smaller fit keeps cards square with every row visible: width 600, height 1000 and 4
        // rows give min(200, 250) = 200.
        cardSize = Math.min(width / COLUMNS, height / rows);
    }

    @Override
    public int getCount() {
        return board.getCount();
    }

    @Override
    public Object getItem(final int position) {
        return board.getCardImage(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ImageView card = (ImageView) convertView;
        // A recycled view already has its size, padding and scale type, so only its image is set
        // again.
        if (card == null) {
            card = new ImageView(context);
            card.setLayoutParams(new AbsListView.LayoutParams(cardSize, cardSize));
            card.setPadding(margin, margin, margin, margin);
            card.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        card.setImageResource(board.getCardImage(position));
        return card;
    }
}

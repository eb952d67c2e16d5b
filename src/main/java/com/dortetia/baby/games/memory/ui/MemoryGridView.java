/*
 * Grid that displays a memory board. Each of its three constructors sends item taps to
 * game.selectCard(position), and every size change rebuilds the adapter for the new width and
 * height. game must be set through setGame before any card is tapped, because the listener reads
 * the field at click time.
 */
package com.dortetia.baby.games.memory.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dortetia.baby.games.memory.model.MemoryBoard;

public class MemoryGridView extends GridView {

    private MemoryBoard game;
    private Context context;

    public MemoryGridView(Context context) {
        super(context);
        this.context = context;
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                game.selectCard(position);
            }
        });

    }

    public MemoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                game.selectCard(position);
            }
        });

    }

    public MemoryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                game.selectCard(position);
            }
        });

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The adapter is re-created on every size change, so it always gets the current dimensions
        // and the current game.
        updateAdapter();
    }

    final void updateAdapter() {
        // Widths under 480 pass 2 as the fourth adapter argument and wider grids pass 15. For
        // example, a width of 320 gives 2 and 800 gives 15.
        if (getWidth() < 480) {
            // The adapter keeps the game it was given here, so a later setGame reaches it only
            // after updateAdapter runs again.
            setAdapter(new MemoryGridAdapter(context, getWidth(), getHeight(), 2, game));
        } else {
            setAdapter(new MemoryGridAdapter(context, getWidth(), getHeight(), 15, game));
        }
    }

    public final void setGame(MemoryBoard game) {
        this.game = game;
    }
}

package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

/**
 * Stand-in, written here from its callers, for the wheel library's reel view (the library is not
 * served). It shows three items of its adapter one above the other, the current one in the middle.
 * scroll(items) turns the reel by that many items (negative: backwards) over SCROLL_DURATION on the
 * main looper, slowing down at the end: the scrolling listeners hear when it starts and stops, the
 * changing listeners each time the current item changes.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 3;

    private static final long SCROLL_DURATION = 4000;

    private AbstractWheelAdapter adapter;

    /**
     * Item views by index, made once by the adapter.
     */
    private View[] itemViews;

    private int current;

    /**
     * The reel's position in items, unwrapped: the current item plus how far the scroll has moved
     * between two items.
     */
    private float position;

    private boolean cyclic;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private ValueAnimator scroller;

    private boolean scrolling;

    public WheelView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(final AbstractWheelAdapter itemAdapter) {
        adapter = itemAdapter;
        itemViews = new View[itemAdapter.getItemsCount()];
        requestLayout();
        invalidate();
    }

    /**
     * Sets the current item, without scrolling.
     */
    public void setCurrentItem(final int item) {
        current = wrap(item);
        position = current;
        invalidate();
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * A cyclic reel follows its last item with the first.
     */
    public void setCyclic(final boolean isCyclic) {
        cyclic = isCyclic;
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * Scrolls by items, animated. A scroll during a scroll goes on from where the reel is.
     */
    public void scroll(final int items) {
        if (scroller != null) {
            scroller.removeAllListeners();
            scroller.cancel();
        }
        float end = Math.round(position) + items;
        if (!cyclic) {
            end = Math.max(0, Math.min(adapter.getItemsCount() - 1, end));
        }
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted();
            }
        }

        scroller = ValueAnimator.ofFloat(position, end);
        scroller.setDuration(SCROLL_DURATION);
        scroller.setInterpolator(new DecelerateInterpolator(2f));
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                scroller = null;
                scrolling = false;
                moveTo(Math.round(position));
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished();
                }
            }
        });
        scroller.start();
    }

    /**
     * Moves the reel; the item nearest to the middle becomes the current one.
     */
    private void moveTo(final float newPosition) {
        position = newPosition;
        final int item = wrap(Math.round(position));
        if (item != current) {
            current = item;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged();
            }
        }
        invalidate();
    }

    private int wrap(final int index) {
        final int count = adapter.getItemsCount();
        return ((index % count) + count) % count;
    }

    /**
     * The item view at index, measured and laid out at the size of its layout params (or its own).
     */
    private View itemView(final int index) {
        if (itemViews[index] == null) {
            final View view = adapter.getItem(index, null);
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            view.measure(spec(params == null ? 0 : params.width),
                    spec(params == null ? 0 : params.height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            itemViews[index] = view;
        }
        return itemViews[index];
    }

    private static int spec(final int size) {
        return size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final View item = itemView(0);
        setMeasuredDimension(
                resolveSize(item.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                        widthMeasureSpec),
                resolveSize(item.getMeasuredHeight() * VISIBLE_ITEMS + getPaddingTop()
                        + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        final int itemHeight = itemView(0).getHeight();
        final int middle = Math.round(position);
        // Top of the middle item: centred, shifted by the part of an item the reel has moved.
        final float middleTop = (getHeight() - itemHeight) / 2f - (position - middle) * itemHeight;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // One more item on each side than shown, for the ones sliding in.
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            final int index = middle + k;
            if (!cyclic && (index < 0 || index >= adapter.getItemsCount())) {
                continue;
            }
            final View item = itemView(wrap(index));
            canvas.save();
            canvas.translate((getWidth() - item.getWidth()) / 2f, middleTop + k * itemHeight);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }
}

package kankan.wheel.widget;

/**
 * Stand-in, written here from its callers, for the wheel library's scroll listener:
 * onScrollingStarted() when a scroll starts, onScrollingFinished() when it has finished.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted();

    void onScrollingFinished();
}

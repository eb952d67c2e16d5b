package kankan.wheel.widget;

/**
 * Stand-in, written here from its callers, for the wheel library's changed listener: onChanged()
 * is called each time the wheel's current item changes.
 */
public interface OnWheelChangedListener {

    void onChanged();
}

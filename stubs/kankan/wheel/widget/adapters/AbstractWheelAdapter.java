package kankan.wheel.widget.adapters;

import android.view.View;

/**
 * Stand-in, written here from its callers, for the wheel library's item adapter (the library is
 * not served): getItemsCount() is the item count, getItem(index, convertView) the view of an item,
 * reusing convertView when given.
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView);
}

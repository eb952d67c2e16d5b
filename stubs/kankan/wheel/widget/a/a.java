package kankan.wheel.widget.a;

import android.view.View;

/**
 * Stand-in, written here from its callers, for the wheel library's item adapter (the library is
 * not served): a() is the item count, a(index, convertView) the view of an item, reusing
 * convertView when given.
 */
public abstract class a {

    public abstract int a();

    public abstract View a(int index, View convertView);
}

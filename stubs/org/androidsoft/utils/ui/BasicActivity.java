package org.androidsoft.utils.ui;

import android.app.Activity;

/**
 * Stand-in, written here from its callers, for the androidsoft library's base activity (the
 * library is not served): a plain Activity.
 */
public class BasicActivity extends Activity {
}

/*
 * Inflates the about layout and fills its version text view with the versionName that the
 * PackageManager reports for this app's own package.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen: the app's name and version.
 */
public class AcAbout extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version text is left empty rather than letting the checked
            // exception escape onCreate.
            version = "";
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(version);
    }
}

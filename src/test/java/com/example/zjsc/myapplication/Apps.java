/*
 * Test helper that installs a fake launchable app in Robolectric's package manager and checks
 * which package a started intent targets.
 */
package com.example.zjsc.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The host's part: installs an app with a launcher activity in Robolectric's package manager. */
final class Apps {
    /**
     * The app gets a PackageInfo carrying its label, plus an activity with a MAIN/LAUNCHER filter,
     * so a launch intent for the package can be resolved. For example, "com.example.beta" gets the
     * activity "com.example.beta.Main".
     */
    static void install(String packageName, String label) {
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = application;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(activity, filter);
    }

    /** The launch intent that a click started for this app. */
    static boolean launches(Intent started, String packageName) {
        // Returns false for a null intent or one with no component, so a click that started
        // nothing fails the check.
        return started != null && started.getComponent() != null
                && packageName.equals(started.getComponent().getPackageName());
    }
}

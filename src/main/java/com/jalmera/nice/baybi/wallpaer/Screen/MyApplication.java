package com.jalmera.nice.baybi.wallpaer.Screen;

import android.app.Application;

/**
 * Tracks whether the lock screen is showing. LockScreenActivity reports its state here; the lock
 * service and the call listener read it.
 */
public class MyApplication extends Application {
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static void activityFinished() {
        activityVisible = false;
    }
}

/*
 * Stand-in for the Repro marketing SDK (io.repro.android.Repro), which no package registry here serves.
 * It has only the members that repro/ReproTracker calls; it sends nothing anywhere and writes what the
 * app tracks to the Android log, at the level that the app sets.
 */
package io.repro.android;

import android.app.Application;
import android.util.Log;

public final class Repro {
    private static final String TAG = "Repro";
    private static int logLevel = Log.INFO;

    private Repro() {
    }

    public static void setup(Application application, String token) {
        log(Log.INFO, "setup for " + application.getPackageName());
    }

    public static void enablePushNotification() {
        log(Log.INFO, "push notification enabled");
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void track(String event) {
        log(Log.INFO, "track " + event);
    }

    public static void setStringUserProfile(String key, String value) {
        log(Log.INFO, "user profile " + key + "=" + value);
    }

    private static void log(int priority, String message) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, message);
        }
    }
}

/*
 * Thin static wrapper over the Repro SDK: setup configures it, then events and string profile
 * values are passed straight through.
 */
package repro;

import android.app.Application;
import android.text.TextUtils;

import io.repro.android.Repro;

public class ReproTracker {

    public static void setup(Application application){
        Repro.setup(application, "YOUR_REPRO_SDK_TOKEN");
        Repro.enablePushNotification();
        Repro.setLogLevel(android.util.Log.ERROR);
    }

    public static void trackWithSuffix(String event, String suffix){
        // For example, event "open" with suffix "ep1" becomes "open_ep1"; a null or empty suffix
        // leaves the name unchanged.
        if(!TextUtils.isEmpty(suffix)){
            event += ("_" + suffix);
        }
        track(event);
    }

    public static void track(String event){
        Repro.track(event);
    }

    public static void setUserProfile(String key, String value){
        Repro.setStringUserProfile(key, value);
    }
}

/*
 * Holds one fixed, fully qualified class name and returns it as a string constant.
 */
package app.bridelix;

public final class BrideLixViewModelName {
    public static String getClassName() {
        return "jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel";
    }
}

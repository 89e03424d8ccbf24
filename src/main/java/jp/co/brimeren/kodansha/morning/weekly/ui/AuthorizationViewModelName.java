/*
 * Holds the fully qualified AuthorizationViewModel class name, used as its key.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

public final class AuthorizationViewModelName {
    public static String className() {
        return "jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationViewModel";
    }
}

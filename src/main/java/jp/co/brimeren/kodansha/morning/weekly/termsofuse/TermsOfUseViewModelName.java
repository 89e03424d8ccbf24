/*
 * Holds the fully qualified TermsOfUseViewModel class name, used as its key.
 */
package jp.co.brimeren.kodansha.morning.weekly.termsofuse;

public final class TermsOfUseViewModelName {
    public static String className() {
        return "jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseViewModel";
    }
}

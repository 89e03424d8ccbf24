/*
 * Declares the inject entry point through which a TermsOfUseActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.termsofuse;

public interface TermsOfUseActivityComponent {
    void inject(TermsOfUseActivity TermsOfUseActivity);
}

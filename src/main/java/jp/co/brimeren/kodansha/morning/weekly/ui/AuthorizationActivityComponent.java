/*
 * Declares the inject entry point through which an AuthorizationActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

public interface AuthorizationActivityComponent {
    void inject(AuthorizationActivity AuthorizationActivity);
}

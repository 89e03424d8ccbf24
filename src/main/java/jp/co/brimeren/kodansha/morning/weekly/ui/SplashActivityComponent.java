/*
 * Declares the inject entry point through which a SplashActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

public interface SplashActivityComponent {
    void inject(SplashActivity SplashActivity);
}

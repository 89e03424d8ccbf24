/*
 * Declares the inject entry point through which a FullscreenActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

public interface FullscreenActivityComponent {
    void inject(FullscreenActivity FullscreenActivity);
}

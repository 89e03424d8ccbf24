/*
 * Declares the inject entry point through which a DownloadActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

public interface DownloadActivityComponent {
    void inject(DownloadActivity DownloadActivity);
}

/*
 * Injection entry point that Hilt_ImageShareActivity casts its component to and calls.
 */
package jp.co.brimeren.kodansha.morning.weekly.share;

public interface ImageShareComponent {
    void injectActivity(ImageShareActivity activity);
}

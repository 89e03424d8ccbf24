/*
 * Declares the inject entry point through which a TutorialActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial;

public interface TutorialActivityComponent {
    void inject(TutorialActivity TutorialActivity);
}

/*
 * Declares the inject entry point through which a BaseActivity receives its fields.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

public interface BaseActivityComponent {
    void inject(BaseActivity BaseActivity);
}

/*
 * Injection hook through which the application object, MorningApplication, gets its fields filled.
 */
package app.injection;

import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication;

public interface ApplicationInjector {
    void inject(MorningApplication application);
}

package jp.co.brimeren.kodansha.morning.weekly;

import dagger.MembersInjector;
import jp.co.brimeren.kodansha.morning.weekly.manager.PreferenceInputManager;

public final class ValidationActivityMembersInjector implements MembersInjector<ValidationActivity> {
  /**
   * Assigns the field directly, so haishinPasswordManager must stay visible from this package and
   * must not be final.
   */
  public static void injectManager(ValidationActivity instance, PreferenceInputManager manager) {
    instance.haishinPasswordManager = manager;
  }
}

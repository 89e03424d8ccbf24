/*
 * Sets a ValidationActivity's haishinPasswordManager field. injectMembers takes a
 * PreferenceInputManager from the provider held since construction and passes it to the static
 * injectManager, which can also be called directly with a manager already in hand.
 */
package jp.co.brimeren.kodansha.morning.weekly;

import dagger.MembersInjector;
import jp.co.brimeren.kodansha.morning.weekly.manager.PreferenceInputManager;

public final class ValidationActivityMembersInjector implements MembersInjector<ValidationActivity> {
  private final javax.inject.Provider<PreferenceInputManager> managerProvider;

  public ValidationActivityMembersInjector(javax.inject.Provider<PreferenceInputManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public void injectMembers(ValidationActivity instance) {
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(ValidationActivity instance, PreferenceInputManager manager) {
    instance.haishinPasswordManager = manager;
  }
}

package jp.co.brimeren.kodansha.morning.weekly.ui;

import javax.inject.Provider;

import daggercore.HiltClassNames;

/**
 * Supplies the view model class name, wrapped in a not-null check before returning.
 */
public final class OthersViewModelProvider implements Provider<String> {
  public static String getViewModelName() {
    return HiltClassNames.checkNotNull(OthersViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelName();
  }
}

/*
 * Supplies the OthersViewModel class name as a provided string; the static method and get() return
 * the same value.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OthersViewModelProvider implements Provider<String> {
  public static String getViewModelName() {
    // checkNotNullFromProvides throws if the name source ever returns null.
    return Preconditions.checkNotNullFromProvides(OthersViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelName();
  }
}

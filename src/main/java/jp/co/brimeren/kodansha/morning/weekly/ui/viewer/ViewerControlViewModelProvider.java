/*
 * Provides the ViewerControlViewModel class name as a string. checkNotNullFromProvides throws if
 * that name is ever null, and get() returns the static result.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ViewerControlViewModelProvider implements Provider<String> {
  public static String getViewModelName() {
    return Preconditions.checkNotNullFromProvides(ViewerControlViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelName();
  }
}

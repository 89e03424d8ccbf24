/*
 * Fills a ViewerFragment's imageManagerContainer field from the provider passed in at
 * construction.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer;

import imagefile.ImageManagers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewerFragmentMembersInjector implements MembersInjector<ViewerFragment> {
  private final Provider<ImageManagers> imageManagerContainerProvider;

  public ViewerFragmentMembersInjector(Provider<ImageManagers> imageManagerContainerProvider) {
    this.imageManagerContainerProvider = imageManagerContainerProvider;
  }

  @Override
  public void injectMembers(ViewerFragment instance) {
    // The provider is asked again on every call. Whether repeated injections share one
    // ImageManagers depends on that provider.
    injectImageManagerContainer(instance, imageManagerContainerProvider.get());
  }

  public static void injectImageManagerContainer(ViewerFragment instance,
      ImageManagers imageManagerContainer) {
    // Assigns the field directly, so it must be visible within this package.
    instance.imageManagerContainer = imageManagerContainer;
  }
}

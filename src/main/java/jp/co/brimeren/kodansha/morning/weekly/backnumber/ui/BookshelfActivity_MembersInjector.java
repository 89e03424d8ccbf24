/*
 * Fills a BookshelfActivity's view model field from a provider.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui;

import dagger.MembersInjector;

public final class BookshelfActivity_MembersInjector implements MembersInjector<BookshelfActivity> {
  private final javax.inject.Provider<BookshelfViewModel> viewModelProvider;

  public BookshelfActivity_MembersInjector(javax.inject.Provider<BookshelfViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(BookshelfActivity instance) {
    // Asks the provider for a view model on each call and writes it straight into the activity's
    // field, which must be visible from this package.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BookshelfActivity instance, BookshelfViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui;

import dagger.MembersInjector;

public final class BookshelfActivity_MembersInjector implements MembersInjector<BookshelfActivity> {
  public static void injectViewModel(BookshelfActivity instance, BookshelfViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}

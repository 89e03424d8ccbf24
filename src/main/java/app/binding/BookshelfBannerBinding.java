/*
 * Declares the binding for a banner layout driven by a BookshelfBannerViewModel: subclasses store
 * the model in mViewModel through setViewModel, and getViewModel reads it back.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.BookshelfBannerViewModel;

public abstract class BookshelfBannerBinding extends ViewDataBinding {
  protected BookshelfBannerViewModel mViewModel;

  protected BookshelfBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(BookshelfBannerViewModel viewModel);

  public BookshelfBannerViewModel getViewModel() {
    return mViewModel;
  }
}

/*
 * Abstract base for a binding that holds a banner RecyclerView and a view model slot; a subclass's
 * setViewModel must store the model in mViewModel for getViewModel to return it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.list.BookshelfBannerListViewModel;

public abstract class AbstractBookshelfBannerListBinding extends ViewDataBinding {
  public final RecyclerView bannerList;

  /**
   * Null until a subclass's setViewModel assigns it.
   */
  protected BookshelfBannerListViewModel mViewModel;

  protected AbstractBookshelfBannerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView bannerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerList = bannerList;
  }

  public BookshelfBannerListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(
      BookshelfBannerListViewModel viewModel);
}

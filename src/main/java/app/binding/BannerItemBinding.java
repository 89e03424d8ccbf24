/*
 * Holds the banner image view and the banner view model for one row, and inflates row_banner_list
 * through the data binding library. The three-argument inflate uses the default binding component.
 * The other form hands the layout id and component to inflateInternal and returns the binding it
 * creates. Subclasses store the model in mViewModel from setViewModel, and getViewModel then
 * returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bookshelf.banner.BannerItemViewModel;
import jp.co.brimeren.kodansha.morning.weekly.R;

/**
 * Base binding for one banner of the bookshelf banner list, row_banner_list. The subclass fills
 * the image view and supplies setViewModel.
 */
public abstract class BannerItemBinding extends ViewDataBinding {
  public final ImageView bannerImage;

  protected BannerItemViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; RowBannerListBinding
   * passes 1.
   */
  protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
  }

  public static BannerItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.row_banner_list, root, attachToRoot, component);
  }

  public abstract void setViewModel(BannerItemViewModel viewModel);

  public BannerItemViewModel getViewModel() {
    return mViewModel;
  }
}

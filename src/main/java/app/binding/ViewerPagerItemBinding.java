/*
 * Abstract base for one pager page: it keeps the ViewerImageView passed in by the subclass as a
 * final field, and a protected view model that the subclass's setViewModel stores and binds.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerImageView;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemViewModel;

public abstract class ViewerPagerItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ViewerImageView image;

  // variables
  @Nullable
  protected ViewerPagerItemViewModel viewModel;

  /**
   * The image view arrives already cast by the subclass from its bindings array.
   */
  protected ViewerPagerItemBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, @NonNull ViewerImageView image) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
  }

  public abstract void setViewModel(@Nullable ViewerPagerItemViewModel viewModel);
}

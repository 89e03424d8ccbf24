/*
 * Declares the views of a contents list row and a rowModel slot that subclasses fill through
 * setRowModel. The views are title, subtitle, date, price and count texts, a container and three
 * images. The static inflate methods build the row from the row_contents layout through
 * ViewDataBinding.inflateInternal and cast the result. The shorter overload uses DataBindingUtil's
 * default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.contents.list.ContentsListItemViewModel;

public abstract class RowContentsBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView countText;

  /**
   * Null until a subclass's setRowModel runs; getRowModel returns it without a check.
   */
  protected ContentsListItemViewModel rowModel;

  protected RowContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView dateText, LinearLayout container,
      TextView priceText, ImageView thumbnailImage, ImageView badgeImage, ImageView iconImage,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.container = container;
    this.priceText = priceText;
    this.thumbnailImage = thumbnailImage;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.countText = countText;
  }

  public abstract void setRowModel(@Nullable ContentsListItemViewModel rowModel);

  @Nullable
  public ContentsListItemViewModel getRowModel() {
    return rowModel;
  }

  @NonNull
  public static RowContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component, so callers without a custom binding component can use
    // this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the row_contents layout binding to a RowContentsBinding subclass. root
    // and attachToRoot are passed through for inflation unchanged.
    return (RowContentsBinding) ViewDataBinding.inflateInternal(inflater,
        jp.co.brimeren.kodansha.morning.weekly.R.layout.row_contents, root, attachToRoot, component);
  }
}

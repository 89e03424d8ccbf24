/*
 * Abstract binding for a pager layout, exposing its prevButton and pagerLayout views. It holds a
 * protected ViewerPagerViewModel field and leaves setViewModel abstract for subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerPagerViewModel;

public abstract class ViewerPagerBinding2 extends ViewDataBinding {
  public final Button prevButton;

  public final LinearLayout pagerLayout;

  protected ViewerPagerViewModel viewModel;

  protected ViewerPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button prevButton, LinearLayout pagerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prevButton = prevButton;
    this.pagerLayout = pagerLayout;
  }

  public abstract void setViewModel(ViewerPagerViewModel viewModel);
}

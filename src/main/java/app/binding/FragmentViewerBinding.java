/*
 * Declares the binding for the fragment_viewer layout, exposing its ReadingViewPager and holding
 * the pager view model. The static inflate methods go through the data binding library, which
 * builds the concrete subclass for that layout and returns it cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerPagerViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.ReadingViewPager;

public abstract class FragmentViewerBinding extends ViewDataBinding {
  public final ReadingViewPager viewPager;

  protected ViewerPagerViewModel viewModel;

  protected FragmentViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReadingViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(ViewerPagerViewModel viewModel);

  public static FragmentViewerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentViewerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only if fragment_viewer is a data binding layout that resolves to a
    // FragmentViewerBinding subclass; otherwise it fails at runtime.
    return (FragmentViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_viewer, root, attachToRoot, bindingComponent);
  }
}

/*
 * Declares the binding for a viewer layout with a root frame, a toolbar and three frame containers
 * for the pager, the controls and the control fragment. It also keeps a protected ViewerViewModel
 * that subclasses set through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerViewModel;

public abstract class ViewerBinding extends ViewDataBinding {
  public final FrameLayout controlContainer;

  public final FrameLayout controlFragment;

  public final FrameLayout pagerFragment;

  protected ViewerViewModel viewModel;

  public final FrameLayout rootFrame;

  public final Toolbar toolbar;

  /**
   * The root frame comes first; a subclass supplies each view from its slot in the mapped layout.
   */
  protected ViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, FrameLayout controlContainer, FrameLayout controlFragment,
      FrameLayout pagerFragment, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.controlContainer = controlContainer;
    this.controlFragment = controlFragment;
    this.pagerFragment = pagerFragment;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ViewerViewModel viewModel);
}

/*
 * Abstract base binding for a campaign screen that exposes a close button, coordinator layout,
 * content and header frames and a toolbar as final fields set once in the constructor, plus a
 * CampaignViewModel slot for subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;

public abstract class AbstractCampaignBinding extends ViewDataBinding {
  public final Button closeButton;

  public final CoordinatorLayout coordinatorLayout;

  public final FrameLayout contentFrame;

  public final FrameLayout headerFrame;

  public final Toolbar toolbar;

  /**
   * Stays null until a subclass's setViewModel assigns it; getViewModel returns it unchanged.
   */
  protected CampaignViewModel viewModel;

  /**
   * Hands the binding component, root view and local field count to ViewDataBinding, then stores
   * each view reference as given, with no null checks.
   */
  protected AbstractCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, CoordinatorLayout coordinatorLayout, FrameLayout contentFrame,
      FrameLayout headerFrame, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.coordinatorLayout = coordinatorLayout;
    this.contentFrame = contentFrame;
    this.headerFrame = headerFrame;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(CampaignViewModel viewModel);

  public CampaignViewModel getViewModel() {
    return viewModel;
  }
}

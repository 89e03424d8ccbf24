/*
 * Declares the binding for the layout R.layout.fragment_others. It holds a header and footer text,
 * a close button, nine numbered buttons and a menu container, plus the BrideLixViewModel they are
 * bound to. The static inflate methods create it from that layout, using either the default
 * binding component or a supplied one. getViewModel returns whatever the subclass last stored
 * through setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel;

public abstract class BrideLixBinding extends ViewDataBinding {
  public final Button closeButton;

  public final Button eighthButton;

  public final Button fifthButton;

  public final Button firstButton;

  public final TextView footerText;

  public final TextView headerText;

  public final LinearLayout menuContainer;

  public final Button ninthButton;

  public final Button secondButton;

  public final Button seventhButton;

  public final Button sixthButton;

  public final Button thirdButton;

  public final Button fourthButton;

  protected BrideLixViewModel viewModel;

  /**
   * Arguments arrive in layout order, not field order. headerText sits between the fifth and sixth
   * buttons, and the menu container comes right after the close button, so a subclass must pass
   * them in exactly this sequence.
   */
  protected BrideLixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, LinearLayout menuContainer, Button firstButton, Button secondButton,
      Button thirdButton, Button fourthButton, Button fifthButton, TextView headerText,
      Button sixthButton, Button seventhButton, Button eighthButton, Button ninthButton,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.menuContainer = menuContainer;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.headerText = headerText;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
    this.footerText = footerText;
  }

  public static BrideLixBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the component registered with DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrideLixBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated layout is added to root, as with LayoutInflater.
    return ViewDataBinding.<BrideLixBinding>inflateInternal(inflater, jp.co.brimeren.kodansha.morning.weekly.R.layout.fragment_others, root, attachToRoot, component);
  }

  public abstract void setViewModel(BrideLixViewModel viewModel);

  public BrideLixViewModel getViewModel() {
    return viewModel;
  }
}

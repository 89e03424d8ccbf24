/*
 * Holds the login button, message text and progress bar of a data-bound layout as final fields,
 * together with the AuthorizationViewModel they show. A concrete subclass supplies setViewModel
 * and the binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationViewModel;

public abstract class AuthorizationBinding extends ViewDataBinding {
  public final Button loginButton;

  public final TextView messageText;

  public final ProgressBar progressBar;

  protected AuthorizationViewModel viewModel;

  protected AuthorizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, TextView messageText, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.messageText = messageText;
    this.progressBar = progressBar;
  }

  /**
   * Subclasses store the model in viewModel here and refresh the three views from it.
   */
  public abstract void setViewModel(AuthorizationViewModel viewModel);
}

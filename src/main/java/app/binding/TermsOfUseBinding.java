/*
 * Abstract base for the terms-of-use layout. It holds the agree button, the body and title text
 * views and the terms WebView as final fields set once by the constructor, and leaves setViewModel
 * to a subclass that stores the view model in the protected field.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;

public abstract class TermsOfUseBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final WebView termsWebView;

  /**
   * Null until a subclass's setViewModel stores a value; subclasses read it when binding.
   */
  @Nullable
  protected TermsOfUseViewModel viewModel;

  protected TermsOfUseBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, @NonNull Button agreeButton, @NonNull TextView bodyView,
      @NonNull TextView titleView, @NonNull WebView termsWebView) {
    super(bindingComponent, root, localFieldCount);
    this.agreeButton = agreeButton;
    this.bodyView = bodyView;
    this.titleView = titleView;
    this.termsWebView = termsWebView;
  }

  public abstract void setViewModel(@Nullable TermsOfUseViewModel viewModel);
}

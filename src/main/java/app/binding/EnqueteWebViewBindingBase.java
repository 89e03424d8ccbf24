/*
 * Exposes the error text, loading indicator and web view of fragment_enquete_webview as fields,
 * and holds the view model that a subclass sets. The constructor only stores the views it is
 * given. getViewModel returns the stored field, which is null until setViewModel has run.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.ui.EnqueteWebViewViewModel;

/**
 * Base binding for the fragment_enquete_webview layout; EnqueteWebViewBinding does the rebinding.
 */
public abstract class EnqueteWebViewBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final WebView webView;

  protected EnqueteWebViewViewModel viewModel;

  protected EnqueteWebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorText, ProgressBar loadingIndicator, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.loadingIndicator = loadingIndicator;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable EnqueteWebViewViewModel viewModel);

  @Nullable
  public EnqueteWebViewViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static EnqueteWebViewBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // No overload takes a component, so this always uses the default one. The binding created for
    // the layout must be a subclass of this type, or the generic result fails its cast.
    return ViewDataBinding.<EnqueteWebViewBindingBase>inflateInternal(inflater, jp.co.brimeren.kodansha.morning.weekly.R.layout.fragment_enquete_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

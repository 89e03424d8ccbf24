/*
 * Declares the binding for the web-view fragment layout. It holds the error text, the progress bar
 * and the web view as final fields, keeps the bound AppInfoWebViewViewModel in mViewModel, and
 * offers static factories that either inflate the layout or bind a view that is already inflated.
 * A subclass sets the three visibilities and implements setViewModel.
 */
package jp.co.brimeren.appinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.appinfo.R;
import jp.co.brimeren.appinfo.fragments.AppInfoWebViewViewModel;

public abstract class AppinfoFragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WebView webView;

  @Bindable
  protected AppInfoWebViewViewModel mViewModel;

  /**
   * The subclass calls this once the three views are located. The local field count sets how many
   * observable slots ViewDataBinding reserves for the watched flows.
   */
  protected AppinfoFragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorText, ProgressBar progress, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.progress = progress;
    this.webView = webView;
  }

  /**
   * The implementation stores the model and marks every view dirty. A null model leaves all three
   * views GONE.
   */
  public abstract void setViewModel(@Nullable AppInfoWebViewViewModel viewModel);

  @Nullable
  public AppInfoWebViewViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and inflates R.layout.appinfo_fragment_webview, attaching
   * the result to root only when attachToRoot is true.
   */
  @NonNull
  public static AppinfoFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppinfoFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppinfoFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppinfoFragmentWebviewBinding>inflateInternal(inflater, R.layout.appinfo_fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppinfoFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppinfoFragmentWebviewBinding>inflateInternal(inflater, R.layout.appinfo_fragment_webview, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating a new one. The cast relies on the view coming from
   * R.layout.appinfo_fragment_webview.
   */
  public static AppinfoFragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppinfoFragmentWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppinfoFragmentWebviewBinding)bind(component, view, R.layout.appinfo_fragment_webview);
  }
}

/*
 * Abstract base for the download-progress layout: the static inflate methods inflate
 * R.layout.fragment_download_progress through ViewDataBinding.inflateInternal and cast the result,
 * while subclasses keep the view model in the protected field and implement setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.download.DownloadProgressViewModel;

public abstract class DownloadProgressFragmentBinding extends ViewDataBinding {
  @NonNull
  public static DownloadProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if the binding created for fragment_download_progress extends this type;
    // otherwise a ClassCastException is thrown here.
    return (DownloadProgressFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_download_progress, parent, attachToParent, component);
  }

  /**
   * Null until a subclass's setViewModel stores a value; subclasses read it while binding.
   */
  @Nullable
  protected DownloadProgressViewModel viewModel;

  protected DownloadProgressFragmentBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setViewModel(@Nullable DownloadProgressViewModel viewModel);
}

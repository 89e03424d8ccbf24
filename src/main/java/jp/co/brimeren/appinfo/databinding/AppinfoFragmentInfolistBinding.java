/*
 * Declares the binding for the info-list fragment layout. It holds the empty-message text, the
 * list and the progress bar as final fields, keeps the bound AppInfoListViewModel in mViewModel,
 * and offers static factories that either inflate the layout or bind a view that is already
 * inflated. A subclass does the view wiring and the visibility updates, and it implements
 * setViewModel.
 */
package jp.co.brimeren.appinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.brimeren.appinfo.R;
import jp.co.brimeren.appinfo.fragments.AppInfoListViewModel;

public abstract class AppinfoFragmentInfolistBinding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @Bindable
  protected AppInfoListViewModel mViewModel;

  /**
   * The subclass calls this after it has located the three views. The local field count tells
   * ViewDataBinding how many observable slots to reserve for the flows the subclass watches.
   */
  protected AppinfoFragmentInfolistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView empty, RecyclerView list, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.list = list;
    this.progress = progress;
  }

  /**
   * The implementation stores the model in mViewModel and marks it dirty, so the next binding pass
   * refreshes the views. Passing null leaves both bound views GONE.
   */
  public abstract void setViewModel(@Nullable AppInfoListViewModel viewModel);

  @Nullable
  public AppInfoListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and inflates R.layout.appinfo_fragment_infolist, attaching
   * the result to root only when attachToRoot is true.
   */
  @NonNull
  public static AppinfoFragmentInfolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppinfoFragmentInfolistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppinfoFragmentInfolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppinfoFragmentInfolistBinding>inflateInternal(inflater, R.layout.appinfo_fragment_infolist, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppinfoFragmentInfolistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppinfoFragmentInfolistBinding>inflateInternal(inflater, R.layout.appinfo_fragment_infolist, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating a new one. The cast relies on the view having been
   * inflated from R.layout.appinfo_fragment_infolist.
   */
  public static AppinfoFragmentInfolistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppinfoFragmentInfolistBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppinfoFragmentInfolistBinding)bind(component, view, R.layout.appinfo_fragment_infolist);
  }
}

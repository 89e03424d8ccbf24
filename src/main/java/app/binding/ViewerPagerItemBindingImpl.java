/*
 * Binds one pager page to ViewerPagerItemViewModel. The view model's visible ObservableBoolean is
 * registered as local field 0, and a change to it, a new view model or invalidateAll each set a
 * dirty bit. executeBindings then passes that boolean to the progress bar's setVisible; the image
 * view is held by the base class and is not bound here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerImageView;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemViewModel;

public class ViewerPagerItemBindingImpl extends ViewerPagerItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the image needs an id lookup, into slot 2; slots 0 and 1 are the tagged root and
    // progress bar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  private final ProgressBar progressBar;

  public ViewerPagerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewerPagerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, matching the single updateRegistration call in executeBindings.
    super(bindingComponent,
        root,
        1
        , (ViewerImageView) bindings[2]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 alone is enough for a full pass because every check in executeBindings uses mask 0x7,
      // which covers all three bits.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is ever registered; any other id returns false.
    switch (localFieldId) {
      case 0: {
        return onChangeIsLoading((ObservableBoolean) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeIsLoading(ObservableBoolean IsLoading, int fieldId) {
    // Only fieldId 0, a change of the whole observable, marks bit 0x1; the true result lets the
    // base class schedule a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ViewerPagerItemViewModel ViewModel) {
    // Bit 0x2 makes the next pass read the new view model's observable and move the registration
    // to it.
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      setViewModel((ViewerPagerItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear under the lock, so changes arriving during this pass schedule another pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = false;
    ViewerPagerItemViewModel viewModel = this.viewModel;
    ObservableBoolean viewModelIsLoading = null;

    if ((dirtyFlags & 0x7L) != 0) {

      if (viewModel != null) {
        // read viewModel.visible
        viewModelIsLoading = viewModel.getVisible();
      }
      // With no view model null is registered, which drops the old registration, so a detached
      // page stops following the previous observable.
      updateRegistration(0, viewModelIsLoading);


      // Example: visible.set(true) sets 0x1; 0x1 & 0x7 is nonzero, so get() returns true and
      // setVisible receives true; with no view model the value stays false.
      if (viewModelIsLoading != null) {
        // read viewModel.visible.get()
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = viewModelIsLoading.get();
      }
    }

    if ((dirtyFlags & 0x7L) != 0) {

      ViewExtensionsKt.setVisible(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet);
    }
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a download-progress layout to DownloadProgressViewModel. The view model's progress, total
 * and downloading StateFlows are registered as observed local fields 0, 1 and 2, and each change
 * sets one bit in dirtyFlags; setViewModel sets 0x8 and invalidateAll sets 0x10. A rebind runs
 * executeBindings, which takes and clears the flags under the lock and updates only the views
 * whose masks match. The root's setVisible gets the downloading value, the ProgressBar gets
 * progress and total, and the TextView shows both numbers through the progress_text string
 * resource.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.binding.adapters.ViewExtensionsKt;
import kotlinx.coroutines.flow.StateFlow;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.download.DownloadProgressViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DownloadProgressBinding extends DownloadProgressFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout root;
  @NonNull
  private final ProgressBar progressBar;
  @NonNull
  private final TextView progressText;

  /**
   * mapBindings fills a three-slot array with the tagged root, bar and text views; this layout has
   * no includes and no id-only views, so both static tables are null.
   */
  public DownloadProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DownloadProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        3
    );
    // Each view's tag is cleared once it is captured from its slot; setRootTag then ties the root
    // to this binding, and invalidateAll schedules the first full bind.
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    this.progressText = (TextView) bindings[2];
    this.progressText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means a rebind is still owed; executeBindings resets the field to zero when it
      // runs.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: 0x10 is part of every mask in executeBindings, so one full pass
      // updates every view and re-registers every flow.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateStateFlowRegistration; any other id returns false,
    // so no rebind is scheduled.
    switch (localFieldId) {
      case 0: {
        return onChangeProgress((StateFlow<Integer>) object, fieldId);
      }
      case 1: {
        return onChangeMax((StateFlow<Integer>) object, fieldId);
      }
      case 2: {
        return onChangeLoading((StateFlow<Boolean>) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeProgress(StateFlow<Integer> Progress, int fieldId) {
    // Only fieldId 0 marks bit 0x1; the true result lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeMax(StateFlow<Integer> Max, int fieldId) {
    // Bit 0x2 drives both setMax and the progress text, through masks 0x1a and 0x1b.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLoading(StateFlow<Boolean> Loading, int fieldId) {
    // Bit 0x4 is only in the 0x1c mask, so a downloading change touches the root's visibility and
    // nothing else.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable DownloadProgressViewModel ViewModel) {
    // The view model is stored before the flag is set so the next pass reads it; bit 0x8 is in
    // every flow mask, so swapping view models moves all three registrations and rebinds all
    // views.
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 2, the id also passed to notifyPropertyChanged, is accepted; other ids
    // return false and change nothing.
    if (2 == variableId) {
      setViewModel((DownloadProgressViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change arriving during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean safeUnboxViewModelDownloadingGetValue = false;
    int safeUnboxViewModelProgressGetValue = 0;
    int safeUnboxViewModelMaxGetValue = 0;
    java.lang.String progressTextString = null;
    DownloadProgressViewModel viewModel = this.viewModel;
    StateFlow<java.lang.Integer> viewModelProgress = null;
    StateFlow<java.lang.Integer> viewModelMax = null;
    StateFlow<java.lang.Boolean> viewModelDownloading = null;
    java.lang.Integer viewModelProgressGetValue = null;
    java.lang.Integer viewModelMaxGetValue = null;

    if ((dirtyFlags & 0x1fL) != 0) {

      if ((dirtyFlags & 0x1bL) != 0) {

        // With a null view model both flows stay null; registering null drops the previous
        // subscription, and the unboxed values below fall back to 0.
        if (viewModel != null) {
          // read viewModel.progress
          viewModelProgress = viewModel.getProgress();
          // read viewModel.max
          viewModelMax = viewModel.getTotal();
        }
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelProgress);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelMax);


        if (viewModelProgress != null) {
          // read viewModel.progress.getValue()
          viewModelProgressGetValue = viewModelProgress.getValue();
        }
        if (viewModelMax != null) {
          // read viewModel.max.getValue()
          viewModelMaxGetValue = viewModelMax.getValue();
        }

        // Example: a progress emission sets only 0x1; 0x1 & 0x19 is nonzero and 0x1 & 0x1a is
        // zero, so setProgress runs, setMax is skipped, and the text is refreshed because 0x1 is
        // in 0x1b.
        if ((dirtyFlags & 0x19L) != 0) {

          safeUnboxViewModelProgressGetValue = ViewDataBinding.safeUnbox(viewModelProgressGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

          safeUnboxViewModelMaxGetValue = ViewDataBinding.safeUnbox(viewModelMaxGetValue);
        }

        // The boxed values, not the unboxed ones, are passed as the format arguments of
        // progress_text.
        progressTextString = progressText.getResources().getString(R.string.progress_text, viewModelProgressGetValue, viewModelMaxGetValue);
      }
      if ((dirtyFlags & 0x1cL) != 0) {

        java.lang.Boolean viewModelDownloadingGetValue = null;
        if (viewModel != null) {
          // read viewModel.downloading
          viewModelDownloading = viewModel.getDownloading();
        }
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelDownloading);


        if (viewModelDownloading != null) {
          // read viewModel.downloading.getValue()
          viewModelDownloadingGetValue = viewModelDownloading.getValue();
        }

        // safeUnbox turns a null Boolean into false, so with no view model or no value the root's
        // setVisible receives false.
        safeUnboxViewModelDownloadingGetValue = ViewDataBinding.safeUnbox(viewModelDownloadingGetValue);
      }
    }

    if ((dirtyFlags & 0x10L) != 0) {

      // Only a full invalidation (bit 0x10) applies setAutoOrientation, so it runs once per
      // invalidateAll rather than on every flow change.
      ViewExtensionsKt.setAutoOrientation(this.root, java.lang.Boolean.TRUE);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      ViewExtensionsKt.setVisible(this.root, safeUnboxViewModelDownloadingGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      this.progressBar.setMax(safeUnboxViewModelMaxGetValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      this.progressBar.setProgress(safeUnboxViewModelProgressGetValue);
    }
    if ((dirtyFlags & 0x1bL) != 0) {

      TextViewBindingAdapter.setText(this.progressText, progressTextString);
    }
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
}

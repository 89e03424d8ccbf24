/*
 * Keeps the info-list fragment's progress bar and empty-message text visible or gone, following
 * two boolean StateFlows of the bound view model. Setting the model, or an emission from either
 * flow, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the object lock, re-reads only the flows whose bits are set, re-registers their
 * observers and applies View.VISIBLE or View.GONE. Bit 0x1 tracks the loading flow, 0x2 the
 * empty-items flow, 0x4 the model and 0x8 a full invalidation.
 */
package jp.co.brimeren.appinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import jp.co.brimeren.appinfo.BR;
import jp.co.brimeren.appinfo.fragments.AppInfoListViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class AppinfoFragmentInfolistBindingImpl extends AppinfoFragmentInfolistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The list has no binding expression, so mapBindings finds it by its id and stores it at index
    // 3 of the bindings array.
    sViewsWithIds.put(android.R.id.list, 3);
  }

  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first pass. The
   * constructor then narrows it to the full-invalidation bit.
   */
  private long mDirtyFlags = -1L;

  public AppinfoFragmentInfolistBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four views are mapped: the root frame at index 0, the empty text at 1, the progress bar at 2
    // and the list at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AppinfoFragmentInfolistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field slots are reserved, 0 for the loading flow and 1 for the empty-items flow,
    // matching onFieldChange and the registrations in executeBindings.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ProgressBar) bindings[2]
        );
    this.empty.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progress.setTag(null);
    setRootTag(root);
    // Schedules a first binding pass so visibilities are applied even before a model is set. With
    // no model, both views end up GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 8 is 0x8, which lies in both the 0xd and 0xe masks, so the next pass recomputes both
        // visibilities.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AppInfoListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AppInfoListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in both masks, so a new model refreshes both views and moves both flow
      // registrations to the new model's flows.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoading((StateFlow<Boolean>) object, fieldId);
      case 1 :
        return onChangeEmptyItems((StateFlow<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoading(StateFlow<Boolean> Loading, int fieldId) {
    // Flow emissions arrive with BR._all. Only then is the bit set and true returned, which
    // schedules a rebind; any other id leaves the flags as they were.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmptyItems(StateFlow<Boolean> EmptyItems, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means a change that arrives during this
    // pass sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelEmptyItemsViewVISIBLEViewGONE = 0;
    boolean viewModelEmptyItems = false;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueViewVISIBLEViewGONE = 0;
    kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelLoading = null;
    java.lang.Boolean viewModelEmptyItemsGetValue = null;
    jp.co.brimeren.appinfo.fragments.AppInfoListViewModel viewModel = mViewModel;
    kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelEmptyItems1 = null;
    boolean viewModelLoading1 = false;
    java.lang.Boolean viewModelLoadingGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {



        // 0xd covers the loading flow, the model and full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Ties slot 0 to the current loading flow, so its later emissions reach
                // onChangeLoading.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoading);


                // A missing model or flow leaves the value null, and safeUnbox turns null into
                // false, so the progress bar is GONE. A flow holding true gives VISIBLE.
                if (viewModelLoading != null) {
                    // read viewModel.Loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.Loading.getValue())
                viewModelLoading1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelLoading1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.Loading.getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueViewVISIBLEViewGONE = ((viewModelLoading1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xe covers the empty-items flow, the model and full invalidation. The steps mirror the
        // loading block, using slot 1.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.EmptyItems
                    viewModelEmptyItems1 = viewModel.isEmptyItems();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelEmptyItems1);


                if (viewModelEmptyItems1 != null) {
                    // read viewModel.EmptyItems.getValue()
                    viewModelEmptyItemsGetValue = viewModelEmptyItems1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.EmptyItems.getValue())
                viewModelEmptyItems = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyItemsGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelEmptyItems) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.EmptyItems.getValue()) ? View.VISIBLE : View.GONE
                viewModelEmptyItemsViewVISIBLEViewGONE = ((viewModelEmptyItems) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }

    // Each view is written only when its own mask matches, so a loading emission alone (0x1)
    // leaves the empty text untouched.
    if ((dirtyFlags & 0xeL) != 0) {

        this.empty.setVisibility(viewModelEmptyItemsViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        this.progress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueViewVISIBLEViewGONE);
    }
  }
}

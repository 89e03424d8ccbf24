/*
 * Binds a contents-list screen to a ContentsListViewModel, feeding a title text, a RecyclerView of
 * ContentsListItem rows and a progress bar. Setting the view model sets a bit in mDirtyFlags and
 * requests a rebind, and so does a change in any of its three LiveData values. executeBindings
 * later takes and clears those bits, re-reads only the affected LiveData values, re-registers
 * their observers in slots 0 to 2 and pushes the values to the views. onFieldChange maps each
 * observer slot back to its bit, so the slot numbers in executeBindings and onFieldChange must
 * stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.adapters.ViewExtensionsKt;
import app.contents.list.ContentsListItem;
import jp.co.brimeren.kodansha.morning.weekly.contents.list.ContentsListViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ContentsListBindingImpl extends ContentsListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final ProgressBar progressBar;
    /**
     * Dirty bits are 1 loading, 2 title, 4 items, 8 view model replaced and 16 full rebind; it
     * starts as all ones until the constructor's invalidateAll narrows it to 16.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentsListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects four views of the layout into an array, and the private constructor
        // casts them by position: 0 root, 1 title, 2 list, 3 progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContentsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching LiveData slots 0, 1 and 2 used in
        // executeBindings.
        super(bindingComponent, root, 3, (TextView) bindings[1], (RecyclerView) bindings[2]);
        this.contentsTitle.setTag(null);
        this.contentsList.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.setRootTag(root);
        // Schedules the first full binding so every view is filled even before any LiveData
        // changes.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 16 alone already matches every mask in
            // executeBindings.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit awaits executeBindings, including right after construction.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2, the view model, is the only one this layout accepts; any other id changes
        // nothing and returns false.
        if (2 == variableId) {
            this.setViewModel((ContentsListViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(ContentsListViewModel newViewModel) {
        this.viewModel = newViewModel;
        synchronized (this) {
            // Bit 8 is part of every mask, so all three LiveData values are re-read from the new
            // view model.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 loading, 1 title, 2
        // items.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<Boolean>) obj, fieldId);
            case 1:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) obj, fieldId);
            case 2:
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<List<ContentsListItem>>) obj, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsLoading, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; any other id is reported as no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<List<ContentsListItem>> viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock, so changes arriving during binding set fresh bits and
        // cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ContentsListViewModel viewModel = this.viewModel;
        List<ContentsListItem> viewModelItems = null;
        String viewModelTitle = null;
        boolean viewModelTitleFormToBoolean = false;
        boolean viewModelIsLoading = false;

        if ((dirtyFlags & 0x1fL) != 0L) {
            // Example: a title change sets only bit 2, so dirtyFlags 2 misses 0x19 and 0x1c and
            // only the title is re-read; a new view model (8) or invalidateAll (16) hits all three
            // masks.
            if ((dirtyFlags & 0x19L) != 0L) {
                // A null view model yields null LiveData, which unregisters the slot and leaves
                // the defaults: not loading, null title and null items.
                LiveData<Boolean> isLoading = (viewModel != null) ? viewModel.getLoading() : null;
                this.updateLiveDataRegistration(0, isLoading);
                // safeUnbox turns a missing Boolean into false, keeping the progress bar hidden
                // until a value arrives.
                viewModelIsLoading = safeUnbox((isLoading != null) ? isLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<String> title = (viewModel != null) ? viewModel.getTitle() : null;
                this.updateLiveDataRegistration(1, title);
                viewModelTitle = (title != null) ? title.getValue() : null;
                // The title view is shown whenever the title is non-null, even if it is an empty
                // string.
                viewModelTitleFormToBoolean = viewModelTitle != null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<List<ContentsListItem>> items = (viewModel != null) ? viewModel.getItems() : null;
                this.updateLiveDataRegistration(2, items);
                viewModelItems = (items != null) ? items.getValue() : null;
            }
        }

        // View updates reuse the same masks, so only views whose inputs were re-read are touched.
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.contentsTitle, viewModelTitle);
            ViewExtensionsKt.setVisible(this.contentsTitle, viewModelTitleFormToBoolean);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            // The list is handed over as it is, null included when no items are available.
            ViewExtensionsKt.submitRecyclerList(this.contentsList, viewModelItems);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            ViewExtensionsKt.setVisible(this.progressBar, viewModelIsLoading);
        }
    }
}

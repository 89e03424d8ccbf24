/*
 * Binds a viewer pager layout to a ViewerPagerViewModel. It observes the model's page-list
 * StateFlow in slot 0 and passes true to setVisible for the pager layout when that list is null or
 * empty. Clicks on the button go to the model's onBookshelfClick. A flow change, a new view model
 * and invalidateAll set bits 1, 2 and 4, and executeBindings applies them after taking and
 * clearing the bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import java.util.List;

import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerPagerViewModel;
import kotlinx.coroutines.flow.StateFlow;
import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;

/**
 * The parent, ViewerPagerBinding2, supplies the prevButton and pagerLayout fields used here.
 */
public class ViewerPagerBindingImpl extends ViewerPagerBinding2 implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback;
    /**
     * Dirty bits are 1 pages flow, 2 view model replaced and 4 full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewerPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two views are collected: the layout at 0 and the button at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewerPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, the pages flow in slot 0.
        super(bindingComponent, root, 1, (Button) bindings[1], (LinearLayout) bindings[0]);
        this.prevButton.setTag(null);
        this.pagerLayout.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll, since the first full pass attaches it to the button.
        this.mCallback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone matches both 0x7 and 0x4, so a full pass rebinds visibility and the
            // listener.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setViewModel((ViewerPagerViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(ViewerPagerViewModel newViewModel) {
        this.viewModel = newViewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings re-read pages from the new model; the button listener is
            // not re-attached.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only slot 0 is observed; any other slot returns false.
        if (localFieldId == 0) {
            return onChangeViewModelPages((StateFlow<List<PageInfo>>) obj, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPages(StateFlow<List<PageInfo>> viewModelPages, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles clicks on the button of this layout.
     */
    @Override
    public final void onClick(int id, View view) {
        ViewerPagerViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            // The id is not consulted, and clicks while no view model is set are dropped.
            viewModel.onBookshelfClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ViewerPagerViewModel viewModel = this.viewModel;
        boolean viewModelPagesEmpty = false;

        if ((dirtyFlags & 0x7L) != 0L) {
            StateFlow<List<PageInfo>> pages = (viewModel != null) ? viewModel.getPagesFlow() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, pages);
            List<PageInfo> viewModelPages = (pages != null) ? pages.getValue() : null;
            // Example: a null list or zero items gives true; a list of three pages gives false.
            boolean selectSizeIsZero = (viewModelPages != null ? viewModelPages.size() : 0) == 0;
            viewModelPagesEmpty = selectSizeIsZero;
        }

        if ((dirtyFlags & 0x4L) != 0L) {
            // Only bit 4, set by invalidateAll, attaches the listener.
            this.prevButton.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // Recomputed whenever the flow, the view model or a full rebind is pending, since 0x7
            // covers all three bits.
            ViewExtensionsKt.setVisible(this.pagerLayout, viewModelPagesEmpty);
        }
    }
}

/*
 * Binds a pager layout whose root is a ViewerViewPager to ViewerPagerViewModel. It observes no
 * local fields, so the only triggers are setViewModel (bit 0x1) and invalidateAll (bit 0x2).
 * Either trigger makes executeBindings hand the current view model to setPageChangeListener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerViewPager;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerPagerViewModel;

public class ViewerPagerBinding4 extends ViewerPagerBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewerPagerBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view itself, the ViewerViewPager passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ViewerPagerBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches the empty onFieldChange below, because there is no
        // observable to register.
        super(bindingComponent, root, 0
        , (ViewerViewPager) bindings[0]
        );
        this.viewPager.setTag(null);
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
            // Assigns 0x2 rather than ORing, which clears a pending 0x1; both bits are in the 0x3
            // mask, so the next pass still runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields no id can arrive here, so the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ViewerPagerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((ViewerPagerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewerPagerViewModel viewModel = this.viewModel;

        // Runs even when viewModel is null, so a cleared view model is passed on to
        // setPageChangeListener as null.
        if ((dirtyFlags & 0x3L) != 0) {

                ViewExtensionsKt.setPageChangeListener(this.viewPager, viewModel);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

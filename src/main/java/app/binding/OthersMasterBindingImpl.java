/*
 * Binds the master-only variant of the Others layout: a LinearLayout root with one FrameLayout
 * found by id other_master. It fills masterLayout in OthersBinding and leaves detailLayout null,
 * so code shared with OthersDetailBindingImpl that reads detailLayout sees both cases. The
 * OthersViewModel is kept without driving any view, and the dirty flags only record that a rebind
 * is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.ui.OthersViewModel;

public class OthersMasterBindingImpl extends OthersBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
    
    sIncludes = null;
    // Only other_master is mapped, to slot 1; there is no other_detail entry, unlike
    // OthersDetailBindingImpl.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.other_master, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // dirty flag
    private  long dirtyFlags = -1L;

    public OthersMasterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root in 0 and the other_master FrameLayout in 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OthersMasterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // null is passed as detailLayout, and slot 1 becomes masterLayout.
        super(bindingComponent, root, 0
            , null
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag now that it is held in rootLayout.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slot exists (count 0), so field changes are never handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (2 == variableId) {
                setViewModel((OthersViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OthersViewModel ViewModel) {
        // Only stores the reference; no rebind follows.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}

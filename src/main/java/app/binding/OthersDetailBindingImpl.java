/*
 * Binds a LinearLayout root holding two FrameLayouts found by id, other_master and other_detail,
 * and exposes them through OthersBinding as masterLayout and detailLayout. The OthersViewModel is
 * only stored. A dirty-flag word, set by invalidateAll and cleared by executeBindings, is all the
 * binding state, and no view is updated from it.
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

public class OthersDetailBindingImpl extends OthersBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
    
    sIncludes = null;
    // The id table decides array slots: the view with id other_master lands in slot 1 and
    // other_detail in slot 2; slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.other_master, 1);
    sViewsWithIds.put(R.id.other_detail, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // dirty flag
    private  long dirtyFlags = -1L;

    public OthersDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped FrameLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OthersDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (other_detail) becomes detailLayout and slot 1 (other_master) becomes
        // masterLayout, matching the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, so after this call exactly bit 0x2 is
                // pending.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 2 routes to setViewModel; other ids return false.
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
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}

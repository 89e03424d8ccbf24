/*
 * Concrete binding for the contents screen. It locates the coordinator root, the toolbar and the
 * outline container, and keeps a ContentsViewModel reference. It observes nothing: it has zero
 * observed-field slots and onFieldChange always returns false. Its executeBindings only clears the
 * pending flag, so the stored view model is returned by getViewModel but no values are pushed to
 * the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsViewModel;

public class ContentsFragmentBinding extends ContentsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        // fragment_outline becomes slot 2, which the private constructor casts to the outline
        // FrameLayout; slot 0 is the coordinator root.
        viewsWithIds.put(R.id.fragment_outline, 2);
    }

    private final CoordinatorLayout rootCoordinator;
    private long dirtyFlags = -1L;

    public ContentsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ContentsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed-field slots, because this layout registers no LiveData or observables.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2], (Toolbar) bindings[1]
        );
        this.rootCoordinator = (CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit used, and it keeps hasPendingBindings returning true until the
            // next executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the view model; every other id is rejected with false.
        if (2 == variableId) {
            setViewModel((ContentsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ContentsViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a rebind does here, and that is what lets
            // hasPendingBindings return false afterwards.
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Keeps the tutorial view model for the activity's layout without updating any view. The
 * constructor maps only the root frame and queues a rebind. setViewModel stores the model, marks
 * bit 0x1, notifies variable 2 and requests a rebind. executeBindings just clears the flags, so
 * hasPendingBindings stays true from a set or invalidate until that rebind runs.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialViewModel;

/**
 * Binding of activity_tutorial: the layout holds the pager fragment and binds no expression, so
 * the view model is only kept.
 */
public class ActivityTutorialBinding extends ViewDataBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @Nullable
    protected TutorialViewModel viewModel;

    private long dirtyFlags = -1;

    public ActivityTutorialBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root frame at index 0, and no id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ActivityTutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, the full-rebind bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is the view model. Other ids return false so the caller knows they were not taken.
        if (2 == variableId) {
            setViewModel((TutorialViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable TutorialViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public TutorialViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, since no view reads the model.
            dirtyFlags = 0;
        }
    }
}

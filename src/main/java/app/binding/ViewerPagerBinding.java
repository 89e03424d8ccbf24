/*
 * Binds the reading pager screen to its view model. The pager is shown only while the view model's
 * page list is non-empty, and an included empty-state layout gets the same view model through its
 * own binding. Bits are 0x1 for a change in the observed pages flow, 0x2 for a new view model and
 * 0x4 for full invalidation. Invalidation, lifecycle owner and pending checks are passed down to
 * the included binding, and each pass ends by running that binding's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerPagerViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.ReadingViewPager;

public class ViewerPagerBinding extends FragmentViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three array slots: the include declared inside the root (index 0) is bound from the
        // view_viewer_empty layout, and its binding is stored at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_viewer_empty"}, new int[]{2}, new int[]{R.layout.view_viewer_empty});
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final FrameLayout pagerContainer;

    @NonNull
    private final ViewerPagerBinding2 binding;

    public ViewerPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewerPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, for the pages flow; index 1 is the pager.
        super(bindingComponent, root, 1
                , (ReadingViewPager) bindings[1]
        );
        this.pagerContainer = (FrameLayout) bindings[0];
        this.pagerContainer.setTag(null);
        this.binding = (ViewerPagerBinding2) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.binding);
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
        // Pending work in the included layout also counts as pending here.
        if (binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidates all binding elements.
     * The requestRebind call marks pending binding for rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes a single call redraw the whole screen.
        binding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner, so its observations follow the same
        // lifecycle as this binding's.
        binding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePages((kotlinx.coroutines.flow.StateFlow<List<PageInfo>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePages(kotlinx.coroutines.flow.StateFlow<List<PageInfo>> Pages, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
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
    public void setViewModel(@Nullable ViewerPagerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ViewerPagerViewModel viewModel = this.viewModel;
        boolean viewPagerVisible = false;
        // Any of the three bits re-reads the pages, but a pages change alone (0x1) does not resend
        // the view model to the included binding.
        long pagesFlags = dirtyFlags & 0x7L;

        if (pagesFlags != 0L) {
            List<PageInfo> viewModelPagesValue = null;
            kotlinx.coroutines.flow.StateFlow<List<PageInfo>> viewModelPages;

            if (viewModel != null) {
                viewModelPages = viewModel.getPagesFlow();
            } else {
                viewModelPages = null;
            }

            // Moves observation slot 0 to the current view model's flow, or drops it when there is
            // no view model.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPages);

            if (viewModelPages != null) {
                viewModelPagesValue = viewModelPages.getValue();
            }

            // A null flow, a null list and an empty list all count as size 0 and hide the pager;
            // for example, three pages give 3 > 0 and a visible pager.
            if ((viewModelPagesValue != null ? viewModelPagesValue.size() : 0) > 0) {
                viewPagerVisible = true;
            }
        }
        // 0x6 covers a new view model and full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {
            this.binding.setViewModel(viewModel);
        }

        if (pagesFlags != 0L) {
            ViewExtensionsKt.setVisible(this.viewPager, viewPagerVisible);
        }

        // Runs on every pass, even when no bit was set here, so the included layout's own pending
        // changes are applied alongside.
        ViewDataBinding.executeBindingsOn(binding);
    }
}

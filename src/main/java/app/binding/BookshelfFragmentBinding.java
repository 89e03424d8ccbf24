/*
 * Binds the bookshelf screen: a message view and a button swap visibility according to the view
 * model's isReady LiveData, and clicking the button calls refresh on the view model. A view model
 * change or an isReady change sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock, re-registers slot 0 on the current isReady and applies
 * visibility. The click listener is a ClickHandler that routes back to onClick and is attached
 * only on the static-bindings pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;

public class BookshelfFragmentBinding extends BookshelfBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the toolbar, banner frame and fragment container ids to slots 3, 4 and 5 of the
        // array that mapBindings fills; the private constructor reads them at those same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.backnumber_banner, 4);
        sViewsWithIds.put(R.id.backnumber_fragment, 5);
    }

    public BookshelfFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds)
        );
    }

    // Dirty flag bits: 0x1 isReady, 0x2 viewModel, 0x4 static bindings
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView messageView;
    private final View.OnClickListener refreshClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        boolean isReadyIsVisible = false;
        boolean isReadyIsGone = false;

        BookshelfViewModel viewModel = this.viewModel;

        // 0x7 spans every bit, so a view model change, an isReady change and the initial pass all
        // re-read isReady.
        if ((dirtyFlags & 7L) != 0) {
            LiveData<Boolean> isReady = viewModel != null ? viewModel.isReady() : null;
            this.updateLiveDataRegistration(0, isReady);

            // safeUnbox turns a null Boolean into false, so a missing view model or an unset
            // isReady counts as not ready.
            boolean currentIsReady = ViewDataBinding.safeUnbox(isReady != null ? isReady.getValue() : null);

            isReadyIsVisible = currentIsReady;
            isReadyIsGone = ViewDataBinding.safeUnbox(!currentIsReady);
        }

        if ((dirtyFlags & 7L) != 0) {
            // Example: isReady true shows the message and hides the button; false or null hides
            // the message and shows the button.
            ViewExtensionsKt.setVisible(this.messageView, isReadyIsVisible);

            ViewExtensionsKt.setVisible(this.button, isReadyIsGone);
        }

        // The listener is attached only when the static bit 0x4 is set, which invalidateAll does;
        // setViewModel alone does not reattach it.
        if ((dirtyFlags & 4L) != 0) {
            this.button.setOnClickListener(this.refreshClickListener);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onModelDataChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    public void setViewModel(BookshelfViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    private boolean onModelDataChanged(LiveData<Boolean> modelData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the isReady bit; any other id returns false.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        BookshelfViewModel viewModel = this.viewModel;
        boolean viewModelIsNonNull = (viewModel != null);

        if (viewModelIsNonNull) {
            viewModel.refresh();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        var isValueInParentBinding = true;

        switch (variableId) {

            // Id 2 also matches notifyPropertyChanged(2) in setViewModel; any other id returns
            // false with no change.
            case 2:
                setViewModel((BookshelfViewModel) variableValue);
                return isValueInParentBinding;

        }

        isValueInParentBinding = false;
        return isValueInParentBinding;
    }

    private BookshelfFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] boundViews) {
        // 1 reserves the single LiveData slot for isReady; the four views go to BookshelfBinding
        // in the order banner frame, fragment container, button, toolbar.
        super(bindingComponent, root, 1,
                (FrameLayout) boundViews[4], 
                (FragmentContainerView) boundViews[5], 
                (Button) boundViews[2], 
                (Toolbar) boundViews[3]);
        this.button.setTag(null);

        this.rootLayout = (LinearLayout) boundViews[0];
        this.rootLayout.setTag(null);

        this.messageView = (TextView) boundViews[1];
        this.messageView.setTag(null);

        this.setRootTag(root);
        // Built after the view fields are set and before invalidateAll, so the listener already
        // exists when the first bind attaches it.
        this.refreshClickListener = new ClickHandler(this, 1);
        
        this.invalidateAll();
    }
}

/*
 * Binds a bookshelf list screen. It observes the view model's items LiveData and shows either the
 * recycler list holding those items or an empty-state message. setViewModel and the LiveData
 * callback set bits in a dirty mask, and executeBindings reads the current list once and applies
 * it to both views. LiveData changes reach this binding only while a lifecycle owner is set on it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.adapters.ViewExtensionsKt;
import app.bookshelf3.BookshelfListItem;
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.list.BookshelfListViewModel;

public class BookshelfListBindingImpl extends BookshelfListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final FrameLayout rootLayout;
    /**
     * Bits: 0x1 items LiveData changed, 0x2 view model replaced, 0x4 full refresh; every pass
     * tests all three with 0x7.
     */
    private long mDirtyFlags = -1L;

    public BookshelfListBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Three slots: root at 0, list at 1 and message at 2; no view is located by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BookshelfListBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 1 local field: the items LiveData registered as field 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.messageText.setTag(null);
        this.list.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x7 mask, so the first pass after construction binds both
            // views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((BookshelfListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final BookshelfListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 also falls inside 0x7, so a new model re-reads its LiveData and moves the
            // registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelList((androidx.lifecycle.MutableLiveData<List<BookshelfListItem>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelList(androidx.lifecycle.MutableLiveData<List<BookshelfListItem>> ViewModelList, int fieldId) {
        // fieldId 0 means the LiveData emitted a new value; setting 0x1 and returning true
        // schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The mask is snapshotted and cleared under the lock, so a value emitted during the
            // pass triggers another one.
            mDirtyFlags = 0;
        }
        BookshelfListViewModel viewModel = this.viewModel;
        List<BookshelfListItem> viewModelListGetValue = null;
        boolean viewModelListIsEmpty = false;
        boolean valueNotNullViewModelListIsEmpty = false;
        LiveData<List<BookshelfListItem>> viewModelList = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.itemsLiveData
                viewModelList = viewModel.getItemsLiveData();
            }
            // Registered even when null, so switching to a model without items stops observing the
            // old LiveData.
            updateLiveDataRegistration(0, viewModelList);

            if (viewModelList != null) {
                // read viewModel.itemsLiveData.getValue()
                viewModelListGetValue = viewModelList.getValue();
            }

            // read viewModel.itemsLiveData.getValue().isEmpty()
            viewModelListIsEmpty = ((viewModelListGetValue) != null) ? viewModelListGetValue.isEmpty() : false;
            // read !viewModel.itemsLiveData.getValue().isEmpty()
            valueNotNullViewModelListIsEmpty = !viewModelListIsEmpty;
        }
        // Only a non-null empty list shows the message; a null value counts as not empty. Example:
        // value null gives isEmpty false, so the message is hidden and the list stays visible and
        // receives null; value [] shows the message and hides the list.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewExtensionsKt.setVisible(this.messageText, viewModelListIsEmpty);
            ViewExtensionsKt.submitRecyclerList(this.list, viewModelListGetValue);
            ViewExtensionsKt.setVisible(this.list, valueNotNullViewModelListIsEmpty);
        }
    }
}

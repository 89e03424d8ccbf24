package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.pager.BookshelfPagerViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.BadgeTabLayout;
import jp.co.brimeren.kodansha.morning.weekly.views.SwipeRefreshLayout;
import jp.co.brimeren.kodansha.morning.weekly.views.ViewPager;

/**
 * Binds the bookshelf pager's SwipeRefreshLayout to a BookshelfPagerViewModel. Dirty bits: 0x1
 * refreshing LiveData, 0x2 view model replaced, 0x4 full rebind.
 */
public class BookshelfPagerBinding2 extends BookshelfPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Views without binding expressions are mapped to their index in the bindings array; index
        // 0 is the root refresh layout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tab, 1);
        viewsWithIds.put(R.id.pager, 2);
    }

    /**
     * Reused across rebinds, so a new view model does not allocate a new listener.
     */
    private RefreshListener refreshListenerAtTwoTwoLaterAndroidX;
    private long dirtyFlags = -1L;

    public BookshelfPagerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private BookshelfPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ViewPager) bindings[2], (SwipeRefreshLayout) bindings[0]
                , (BadgeTabLayout) bindings[1]
        );
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (2 == variableId) {
            setViewModel((BookshelfPagerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BookshelfPagerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRefreshingChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onRefreshingChanged(LiveData<Boolean> Refreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BookshelfPagerViewModel viewModel = this.viewModel;
        boolean refreshing = false;
        RefreshListener RefreshListenerAtTwoTwoLaterAndroidX = null;
        // 0x7 covers every bit, so any change rereads the refreshing state.
        long refreshingFlags = dirtyFlags & 0x7L;

        if (refreshingFlags != 0) {
            LiveData<Boolean> viewModelRefreshing = ((viewModel != null) ? viewModel.getLoadingState() : null);

            updateLiveDataRegistration(0, viewModelRefreshing);

            // A missing view model or value reads as not refreshing.
            refreshing = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);

            // The listener is rebuilt only when the view model changed or on a full rebind; a
            // refreshing change alone leaves it as is. With a null view model it stays null and
            // the refresh listener is cleared.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                RefreshListener listener = refreshListenerAtTwoTwoLaterAndroidX;
                if (listener == null) {
                    listener = new RefreshListener();
                    refreshListenerAtTwoTwoLaterAndroidX = listener;
                }
                RefreshListenerAtTwoTwoLaterAndroidX = listener.withViewModel(viewModel);
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.swipeRefreshLayout.setOnRefreshListener(RefreshListenerAtTwoTwoLaterAndroidX);
        }
        if (refreshingFlags != 0) {
            this.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public static class RefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
        private BookshelfPagerViewModel value;

        @Override
        public void onRefresh() {
            this.value.reset();
        }

        /**
         * Returns null for a null view model so the caller clears the listener instead of
         * installing one whose onRefresh has no target.
         */
        public RefreshListener withViewModel(BookshelfPagerViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }
}

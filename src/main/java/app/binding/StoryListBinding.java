/*
 * Binds a story list screen to three LiveData values of a StoryListViewModel: a swipe-to-refresh
 * layout, a RecyclerView of StoryListItem and two sort buttons. LiveData changes arrive through
 * onFieldChange and set bits in dirtyFlags under the object's lock; setViewModel and invalidateAll
 * do the same for the view model and a full refresh. executeBindings snapshots those bits,
 * re-reads only the affected LiveData, and updates refreshing state, list contents, button colors
 * and the refresh listener. Button clicks reach onClick by listener number and call the view
 * model's sort methods; pull-to-refresh goes through the nested RefreshListener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.adapters.ViewExtensionsKt;
import callback.ClickHandler;
import jp.co.brimeren.kodansha.morning.weekly.story.document.story.list.StoryListViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.SwipeRefreshLayout;
import app.viewmodel.StoryListItem;

public class StoryListBinding extends AbstractStoryListBinding implements ClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener1;
    /**
     * Created on the first pass that has a view model and reused afterwards; withViewModel swaps
     * the view model it calls.
     */
    @Nullable
    private StoryListBinding.RefreshListener refreshListener;
    /**
     * Bits: 0x1 loading LiveData, 0x2 stories LiveData, 0x4 ascending LiveData, 0x8 view model,
     * 0x10 full invalidation. Bits 0x20 to 0x100 are set only on the local copy inside
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public StoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 ascending button, 2 descending button, 3 refresh layout, 4 story list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    /**
     * Handler for slot 0, registered on the loading LiveData. A value change marks 0x1, which
     * refreshes the refreshing indicator.
     */
    private boolean onRefreshingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveDataField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handler for slot 2, registered on the ascending LiveData. It marks 0x4 so both button colors
     * are recomputed.
     */
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveDataField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handler for slot 1, registered on the stories LiveData. It marks 0x2 so the list is
     * resubmitted.
     */
    private boolean onItemsChanged(androidx.lifecycle.MutableLiveData<java.util.List<StoryListItem>> liveDataField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(int number, View __internalView) {
        // localize variables for thread safety
        switch(number) {
            // 1 is the ascending button's listener and 2 the descending button's.
            case 1:
                StoryListViewModel viewModel1 = this.viewModel;
                final boolean storyListViewModelJavaLangObjectNullLocalVariable = (viewModel1) != (null);
                if (storyListViewModelJavaLangObjectNullLocalVariable) {
                    viewModel1.sortAscending();
                }
                break;
            case 2:
                StoryListViewModel viewModel2 = this.viewModel;
                final boolean storyListViewModelJavaLangObjectNullLocalVariable2 = (viewModel2) != (null);
                if (storyListViewModelJavaLangObjectNullLocalVariable2) {
                    viewModel2.sortDescending();
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a LiveData change during the pass sets a fresh
        // bit instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoryListViewModel viewModel = this.viewModel;
        boolean refreshing = false;
        StoryListBinding.RefreshListener storyListFragmentOnRefreshListener = null;
        int descendingButtonColor = 0;
        java.util.List<StoryListItem> tItems = null;
        int ascendingButtonColor = 0;
        // Each sub-block tests its own bit plus 0x8 and 0x10, so a new view model or invalidateAll
        // re-reads all three LiveData values.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> loadingData = null;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, loadingData);
                // A null LiveData or a null value unboxes to false, so setRefreshing receives
                // false.
                refreshing = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            }
            // Mask 0x18 means only a view model change or a full invalidation rebuilds the
            // listener. With a null view model the local stays null, and null is what
            // setOnRefreshListener receives below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                if (refreshListener == null) {
                    refreshListener = new RefreshListener();
                }
                // withViewModel returns this same instance, now pointing at the new view model.
                storyListFragmentOnRefreshListener = refreshListener.withViewModel(viewModel);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<List<StoryListItem>> LiveDataField2 = null;
                if (viewModel != null) {
                    LiveDataField2 = viewModel.getStories();
                }
                // Registering on slot 1 routes later list changes to onItemsChanged.
                updateLiveDataRegistration(1, LiveDataField2);
                if (LiveDataField2 != null) {
                    // tItems stays null when there is no view model or no value, and null is still
                    // passed to submitRecyclerList.
                    tItems = LiveDataField2.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> ascendingData = null;
                if (viewModel != null) {
                    ascendingData = viewModel.getAscending();
                }
                updateLiveDataRegistration(2, ascendingData);
                // A null ascending value counts as false, so the descending button receives the
                // morning color.
                boolean safeBoolean = ViewDataBinding.safeUnbox(ascendingData != null ? ascendingData.getValue() : null);
                // extra flag bits record which color branch was taken
                if ((0x1cL & dirtyFlags) != 0) {
                    dirtyFlags |= safeBoolean ? 0x40L : 0x20L;
                }
                final boolean notAscending = !safeBoolean;
                // The two buttons mirror each other. With ascending true, the ascending button gets
                // R.color.morning and the descending button button_disable; with false it is the other
                // way round.
                ascendingButtonColor = safeBoolean
                        ? ViewDataBinding.getColorFromResource(ascendingButton, jp.co.brimeren.appinfo.R.color.morning)
                        : ViewDataBinding.getColorFromResource(ascendingButton,
                        jp.co.brimeren.kodansha.morning.weekly.R.color.button_disable);
                if ((0x1cL & dirtyFlags) != 0) {
                    dirtyFlags |= notAscending ? 0x100L : 0x80L;
                }
                descendingButtonColor = notAscending
                        ? ViewDataBinding.getColorFromResource(descendingButton, jp.co.brimeren.appinfo.R.color.morning)
                        : ViewDataBinding.getColorFromResource(descendingButton,
                        jp.co.brimeren.kodansha.morning.weekly.R.color.button_disable);
            }
        }
        // The click listeners are final, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.ascendingButton.setOnClickListener(clickListener1);
            this.descendingButton.setOnClickListener(clickListener2);
        }
        // Both colors are set together under 0x1c, because one LiveData decides both.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.ascendingButton.setTextColor(ascendingButtonColor);
            this.descendingButton.setTextColor(descendingButtonColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewExtensionsKt.submitRecyclerList(this.storyList, tItems);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // When there is no view model, a null listener is passed as is.
            this.refreshLayout.setOnRefreshListener(storyListFragmentOnRefreshListener);
        }
        // loading indicator of the refresh layout
        if ((dirtyFlags & 0x19L) != 0) {
            this.refreshLayout.setRefreshing(refreshing);
        }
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
            // Assigns 0x10 on its own; every update mask includes it, so all views are refreshed.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases match the registration slots: 0 loading, 1 stories, 2 ascending.
        switch(localFieldId) {
            case 0 :
                return onRefreshingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onItemsChanged((androidx.lifecycle.MutableLiveData<java.util.List<StoryListItem>>) object, fieldId);
            case 2 :
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StoryListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of masks 0x19, 0x1a, 0x1c and 0x18, so a new view model re-reads every
            // LiveData and rebuilds the refresh listener. The 2 passed to notifyPropertyChanged
            // matches the id that setVariable accepts.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private StoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 is the number of LiveData slots, matching onFieldChange's cases. The buttons come from
        // slots 1 and 2, the refresh layout from 3 and the list from 4.
        super(bindingComponent, root, 3, (Button) bindings[1], (Button) bindings[2], (RecyclerView) bindings[4], (SwipeRefreshLayout) bindings[3]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.ascendingButton.setTag(null);
        this.descendingButton.setTag(null);
        this.storyList.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener2 = new ClickHandler(this, 2);
        this.clickListener1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((StoryListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Calls refreshCurrent on the view model from the last withViewModel call.
     */
    public static class RefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
        /**
         * Set by withViewModel and dereferenced directly in onRefresh.
         */
        private StoryListViewModel viewModel;

        /**
         * Returns null for a null value and this instance otherwise, so the result can go straight
         * to setOnRefreshListener.
         */
        public RefreshListener withViewModel(StoryListViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onRefresh() {
            this.viewModel.refreshCurrent();
        }
    }
}

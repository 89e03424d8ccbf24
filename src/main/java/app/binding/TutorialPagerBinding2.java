/*
 * Binds the tutorial pager's page count and page index to the next button's visibility and wires
 * the two buttons to the view model. executeBindings snapshots the dirty bits, re-registers both
 * LiveData values, compares the index with the count minus one, and shows or hides the next
 * button. onFieldChange and setViewModel set bits and request a rebind. Clicks reach onClick
 * through two ClickHandlers with source ids 1 and 2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.binding.adapters.ViewExtensionsKt;
import callback.ClickHandler;
import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.TutorialPagerViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;
import jp.co.brimeren.kodansha.morning.weekly.views.ViewPager;

public class TutorialPagerBinding2 extends TutorialPagerBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.pager, 3);
        // Pager and indicator are located by id at indexes 3 and 4; indexes 1 and 2 are the two
        // buttons, and 0 is the root.
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.indicator, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mCallback42;
    private final View.OnClickListener mCallback43;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so an update during the pass sets new bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TutorialPagerViewModel viewModel = this.viewModel;
        // the next button is shown on every page but the last
        boolean viewModelNotLastPage = false;

        // Visibility depends on both values, so any dirty bit re-registers and re-reads both
        // LiveData objects together.
        if ((dirtyFlags & 0xfL) != 0) {
            LiveData<Integer> viewModelPageCount = null;
            LiveData<Integer> viewModelPageIndex = null;
            if (viewModel != null) {
                viewModelPageCount = viewModel.getPageCount();
                viewModelPageIndex = viewModel.getPageIndex();
            }
            // LiveData changes reach onFieldChange only while the binding has a lifecycle owner.
            updateLiveDataRegistration(0, viewModelPageCount);
            updateLiveDataRegistration(1, viewModelPageIndex);

            Integer viewModelPageCountGetValue = viewModelPageCount != null ? viewModelPageCount.getValue() : null;
            Integer viewModelPageIndexGetValue = viewModelPageIndex != null ? viewModelPageIndex.getValue() : null;
            // safeUnbox turns a missing LiveData or a null value into 0.
            int viewModelPageCountSafeUnbox = ViewDataBinding.safeUnbox(viewModelPageCountGetValue);
            // Example: with count 3 and index 2, 2 == 3 - 1, so the button stays hidden, while
            // index 1 shows it. With no values both are 0, and 0 != -1, so the button is shown.
            if (ViewDataBinding.safeUnbox(viewModelPageIndexGetValue) != viewModelPageCountSafeUnbox - 1) {
                viewModelNotLastPage = true;
            }
        }
        // The listeners never change, so they are attached only on the first pass or after
        // invalidateAll (bit 0x8).
        if ((dirtyFlags & 0x8L) != 0) {
            this.nextButton.setOnClickListener(mCallback43);
            this.previousButton.setOnClickListener(mCallback42);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            ViewExtensionsKt.setVisible(this.nextButton, viewModelNotLastPage);
        }
    }
    // dirty flag bits: 0x1 pageCount, 0x2 pageIndex, 0x4 viewModel, 0x8 all
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public TutorialPagerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TutorialPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, for page count and page index. The base constructor receives the
        // indicator, the two buttons and the pager from their binding indexes.
        super(bindingComponent, root, 2
            , (WormDotsIndicator) bindings[4]
            , (Button) bindings[2]
            , (ViewPager) bindings[3]
            , (Button) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback42 = new ClickHandler(this, 1);
        mCallback43 = new ClickHandler(this, 2);
        // Leaves only bit 0x8, so the first pass attaches the listeners and computes visibility.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 2 is the view model; other ids are rejected with false.
            case 2 :
                setViewModel((TutorialPagerViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is page count and slot 1 is page index, matching updateLiveDataRegistration;
        // returning true lets the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPageCount((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPage((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPageCount(LiveData<Integer> ViewModelPageCount, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the bit; other ids return false and trigger no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPage(LiveData<Integer> ViewModelCurrentPage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(TutorialPagerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xf mask, so a new view model re-registers both LiveData
            // sources and recomputes visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Clicks on previousButton call requestFinish; with no view model the click is
            // ignored.
            case 1: {
                // localize variables for thread safety
                TutorialPagerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.requestFinish();
                }
                break;
            }
            // Clicks on nextButton call requestNextPage; a null view model ignores the click.
            case 2: {
                // localize variables for thread safety
                TutorialPagerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.requestNextPage();
                }
                break;
            }
        }
    }
}

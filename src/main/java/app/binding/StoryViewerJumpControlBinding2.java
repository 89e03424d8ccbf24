/*
 * Binds two jump buttons to a story viewer view model. Their visibility follows the view model's
 * hasNextStory and hasPreviousStory LiveData, and their clicks call moveToNext or moveToPrevious.
 * Dirty bits are 0x1 for hasNextStory, 0x2 for hasPreviousStory, 0x4 for a new view model and 0x8
 * for a full invalidation. Setters and LiveData callbacks only set bits and request a rebind.
 * executeBindings then takes the bits and updates only the views whose inputs changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;

public class StoryViewerJumpControlBinding2 extends StoryViewerJumpControlBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and attached to the back button on a full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback218;
    @Nullable
    private final android.view.View.OnClickListener mCallback219;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public StoryViewerJumpControlBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: index 0 is the root, 1 the jump-back button and 2 the
        // jump-forward button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StoryViewerJumpControlBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 holds hasNextStory and 1 holds hasPreviousStory.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.jumpBackButton.setTag(null);
        this.jumpForwardButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback218 = new ClickHandler(this, 1);
        // Each handler carries a source ID, 1 or 2. This binding's onClick switches on that ID to
        // choose the view model call.
        mCallback219 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, and it is the bit that causes click listeners to be
                // attached. Because 0x8 is inside both 0xd and 0xe, every visibility is also
                // refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.jump.StoryViewerJumpControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.jump.StoryViewerJumpControlViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property ID 2 matches the ID that setVariable accepts for the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNextEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePrevEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNextEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasNextStory, int fieldId) {
        // Only field ID 0 marks hasNextStory dirty. Other field IDs return false and do not
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrevEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasPreviousStory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps a change made during this pass
            // from being lost.
            mDirtyFlags = 0;
        }
        // Defaults to false, so when the view model or LiveData is null the visibility adapter
        // receives false.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasNextStoryGetValue = false;
        jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.jump.StoryViewerJumpControlViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasPreviousStoryGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasNextStory = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasPreviousStory = null;
        java.lang.Boolean viewModelHasNextStoryGetValue = null;
        java.lang.Boolean viewModelHasPreviousStoryGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined. hasNextStory is re-read when its own LiveData
            // changed, when the view model was replaced, or on a full invalidation, but not when
            // only hasPreviousStory changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasNextStory
                        viewModelHasNextStory = viewModel.getHasNextStory();
                    }
                    // Re-registering slot 0 moves the observer to the LiveData of the current view
                    // model.
                    updateLiveDataRegistration(0, viewModelHasNextStory);


                    if (viewModelHasNextStory != null) {
                        // read viewModel.hasNextStory.getValue()
                        viewModelHasNextStoryGetValue = viewModelHasNextStory.getValue();
                    }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasNextStory.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasNextStoryGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNextStoryGetValue);
            }
            // 0xe is 0x2, 0x4 and 0x8 combined, the hasPreviousStory counterpart of the mask
            // above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasPreviousStory
                        viewModelHasPreviousStory = viewModel.getHasPreviousStory();
                    }
                    updateLiveDataRegistration(1, viewModelHasPreviousStory);


                    if (viewModelHasPreviousStory != null) {
                        // read viewModel.hasPreviousStory.getValue()
                        viewModelHasPreviousStoryGetValue = viewModelHasPreviousStory.getValue();
                    }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasPreviousStory.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasPreviousStoryGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPreviousStoryGetValue);
            }
        }
        // Listeners do not depend on view model values, so they are attached only on a full
        // invalidation. They read the view model at click time instead.
        if ((dirtyFlags & 0x8L) != 0) {

            this.jumpBackButton.setOnClickListener(mCallback218);
            this.jumpForwardButton.setOnClickListener(mCallback219);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // As written, jumpBackButton's visibility follows hasNextStory.
            app.binding.adapters.ViewExtensionsKt.setVisible(this.jumpBackButton, androidxDatabindingViewDataBindingSafeUnboxViewModelHasNextStoryGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // As written, jumpForwardButton's visibility follows hasPreviousStory.
            app.binding.adapters.ViewExtensionsKt.setVisible(this.jumpForwardButton, androidxDatabindingViewDataBindingSafeUnboxViewModelHasPreviousStoryGetValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.jump.StoryViewerJumpControlViewModel viewModel = this.viewModel;

        // Source ID 1 is the handler on jumpBackButton and 2 the one on jumpForwardButton. Each
        // call is skipped when no view model is set, so a click before binding does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.moveToNext();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.moveToPrevious();
                }
                break;
            }
        }
    }
}

/*
 * Binds an induction view model's title and description to two of three text views in a
 * ConstraintLayout. executeBindings snapshots the dirty bits, re-registers and reads the
 * observable fields those bits select, and writes the title to primaryText and the description to
 * tertiaryText. secondaryText, found by the end_text id, receives no data. onFieldChange and
 * setViewModel only set bits and request a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.action.StoryViewerPagerInductionViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StoryViewerInductionBinding extends BaseStoryViewerInductionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The end_text view is located by id at index 3; indexes 1 and 2 come from the layout's
        // binding markup, and index 0 is the root.
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.end_text, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags together under the lock, so a change during this pass leaves a
        // new bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so both fields in this pass come from the same view model.
        StoryViewerPagerInductionViewModel viewModel = mViewModel;
        String viewModelTitleGet = null;
        String viewModelSubtitleGet = null;

        // 0xf is every bit, so nothing is read when the binding is clean.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is title, view model and full rebind. A description change (0x2) gives 0x2 & 0xd
            // = 0, so the title is neither re-read nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                // Slot 0 now listens to the current title field; with a null view model the slot
                // is cleared and primaryText gets null.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getDescription();
                }
                // Slot 1 follows the description field, whose value goes to tertiaryText.
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tertiaryText, viewModelSubtitleGet);
        }
    }
    // dirty flag bits: 0x1 title, 0x2 description, 0x4 viewModel, 0x8 all
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public StoryViewerInductionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StoryViewerInductionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, for title and description. bindings[1], bindings[3] and
        // bindings[2] are passed to the base as primary, secondary and tertiary text.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the mapping tags on the two bound text views and the root.
        this.primaryText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tertiaryText.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8, which both masks include, so the first pass reads and writes both
        // texts.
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
            // Variable id 2 is the view model; other ids return false.
            case 2 :
                setViewModel((StoryViewerPagerInductionViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match updateRegistration in executeBindings; returning true lets the library
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the title bit; other ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the description bit (0x2).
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
    public void setViewModel(StoryViewerPagerInductionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 sits in both masks, so a new view model re-registers both fields and
            // rewrites both texts even if their values are unchanged.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}

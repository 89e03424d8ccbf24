/*
 * Fills one TextView with the string resource story_public_public_ended, formatted with the title
 * of a StoryItemViewModel, and keeps it current. Three dirty bits drive executeBindings: 0x1 when
 * the observed title field changes, 0x2 when setViewModel swaps the view model, and 0x4 from
 * invalidateAll. executeBindings takes and clears the flags under the lock, re-registers slot 0 on
 * the current title field, then formats and sets the text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.StoryItemViewModel;
import jp.co.brimeren.kodansha.morning.weekly.R;

public class RowStoryEndedBindingImpl extends RowStoryEndedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final TextView statusText;

    // dirty flag
    private long dirtyFlags = -1;

    public RowStoryEndedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, cast to the status TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RowStoryEndedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, used for the title field.
        super(bindingComponent, root, 1);
        this.statusText = (TextView) bindings[0];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; it falls inside the 0x7 mask, so the next
            // executeBindings reads everything.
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the title ObservableField registered in executeBindings.
                return onStatusChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onStatusChanged(ObservableField<String> status, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true, asking for a rebind; other ids return
            // false.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((StoryItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StoryItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        // Bit 0x2 marks the view model itself as replaced.
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // Schedules a rebind rather than binding now, so several calls before it runs lead to one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies then zeroes under the lock, so flags set by another thread while views are
            // updated schedule a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoryItemViewModel viewModel = this.viewModel;
        String statusTextValue = null;

        // Any of the three bits triggers the read; e.g. a setViewModel call leaves 0x2, and 0x2 &
        // 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> viewModelTitle = null;

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            // Moves slot 0 onto the current title field, dropping the listener on any earlier one;
            // passing null only removes it.
            updateRegistration(0, viewModelTitle);

            if (viewModelTitle != null) {
                // read viewModel.title.get()
                statusTextValue = viewModelTitle.get();
            }

            // Runs even when the view model or title is null, so the format argument can be null
            // and the text is still replaced.
            statusTextValue = statusText.getResources().getString(R.string.story_public_public_ended, statusTextValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }
    }
}

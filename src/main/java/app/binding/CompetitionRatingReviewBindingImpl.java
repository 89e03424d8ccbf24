/*
 * Binds a rating review layout to its view model. It shows the view model's rating label in a text
 * view and forwards rating bar changes back to the view model. Three dirty bits drive the work:
 * 0x1 when the observed label field changes, 0x2 when a view model is set, and 0x4 on full
 * invalidation. Setters and change callbacks only mark bits and request a rebind. executeBindings
 * later reads and clears the bits and updates only what they cover, installing the rating listener
 * only on full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import callback.BindingRatingListener;
import jp.co.brimeren.kodansha.morning.weekly.review.competition.rating.CompetitionRatingReviewViewModel;

public class CompetitionRatingReviewBindingImpl extends CompetitionRatingReviewBinding implements BindingRatingListener.BindingRatingHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor then replaces it with the full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView valueText;

    public CompetitionRatingReviewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: index 0 is the root layout, 1 the rating bar and 2 the value text,
        // with no included layouts or id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CompetitionRatingReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, slot 0, which holds the rating label field.
        super(bindingComponent, root, 1
                , (android.widget.RatingBar) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.ratingBar.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the first binding pass, which installs listeners under
        // bit 0x4, finds it set.
        ratingListener = new BindingRatingListener(this, 1);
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

    /**
     * Invalidates all binding elements.
     * The requestRebind call marks pending binding for rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable this binding accepts; any other id returns false.
        if (2 == variableId) {
            setViewModel((CompetitionRatingReviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CompetitionRatingReviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRatingLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRatingLabel(ObservableField<String> RatingLabel, int fieldId) {
        // Only field id 0 marks the label dirty; other field ids return false, so no rebind
        // follows.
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
        long dirtyFlags;
        // Copies and clears the bits under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRatingLabel;
        CompetitionRatingReviewViewModel viewModel = this.viewModel;
        // Any of the three bits refreshes the label. For example, after setViewModel alone the
        // bits are 0x2, so 0x2 & 0x7 is non-zero and the text is reset while the listener is left
        // as it was.
        long labelFlags = dirtyFlags & 0x7L;

        if (labelFlags != 0) {
            ObservableField<String> viewModelRatingLabel1;
            if (viewModel != null) {
                viewModelRatingLabel1 = viewModel.getRatingLabel();
            } else {
                viewModelRatingLabel1 = null;
            }

            // Re-points observation slot 0 at the current view model's field, or clears it when
            // there is none, so changes to a replaced view model's field stop marking this binding
            // dirty.
            updateRegistration(0, viewModelRatingLabel1);

            if (viewModelRatingLabel1 != null) {
                viewModelRatingLabel = viewModelRatingLabel1.get();
            } else {
                viewModelRatingLabel = null;
            }
        } else {
            viewModelRatingLabel = null;
        }

        if (labelFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelRatingLabel);
        }

        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingBar, this.ratingListener, null);
        }
    }

    // Listener Stub Implementations

    private final RatingBar.OnRatingBarChangeListener ratingListener;

    @Override
    public final void onRatingChanged(int sourceId, android.widget.RatingBar bar, float rating, boolean fromUser) {
        CompetitionRatingReviewViewModel viewModel = this.viewModel;

        boolean viewModelLocal = (viewModel != null);
        // Ratings that arrive while no view model is set are dropped.
        if (viewModelLocal) {

            viewModel.onRatingChanged(rating);
        }
    }
}

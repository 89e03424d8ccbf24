/*
 * Binds a story document screen to its view model. It sets the collapsing toolbar title, builds a
 * read-limit description for a text view, and decides from LiveData values whether the read button
 * and that text are visible. Seven input bits mark what changed: 0x1 to 0x10 for the five observed
 * LiveData slots, 0x20 for a new view model and 0x40 for full invalidation. executeBindings
 * snapshots and clears them, then adds derived bits 0x80 to 0x400 to its local copy only, as
 * markers for branches chosen within the same pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.binding.adapters.ViewExtensionsKt;
import callback.ClickHandler;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentViewModel;

public class StoryDocumentBinding extends BaseStoryDocumentBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views without expressions are found by id and stored at array indices 4, 5 and 6;
        // indices 0 to 3 hold the container, toolbar layout, text and button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_fragment, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.story_list_fragment, 6);
    }

    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout container;

    @NonNull
    private final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    private final TextView titleText;

    @NonNull
    private final Button readButton;

    public StoryDocumentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total, matching the indices filled here and in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StoryDocumentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed slots, 0 to 4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[6]
                , (Toolbar) bindings[5]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[1];
        this.toolbarLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.readButton = (Button) bindings[3];
        this.readButton.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, so the first pass, which attaches the click listener
        // under bit 0x40, finds it set.
        readClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Invalidates all binding elements.
     * The requestRebind call marks pending binding for rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x40, but every mask in executeBindings includes 0x40, so one full
            // pass recomputes all views and reattaches the click listener.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registrations in executeBindings: slot 0 (paid value) sets 0x1,
        // 1 (free count) 0x2, 2 (read count) 0x4, 3 (title) 0x8 and 4 (consumable value) 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeIsFinished((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeFreeCount((LiveData<Integer>) object, fieldId);
            case 2:
                return onChangeReadLimit((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 4:
                return onChangeIsFree((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below has the same shape: only field id 0 sets its bit and returns true, while
     * other ids return false and cause no rebind.
     */
    private boolean onChangeReadLimit(LiveData<Integer> ReadLimit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsFinished(LiveData<Boolean> IsFinished, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsFree(LiveData<Boolean> IsFree, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFreeCount(LiveData<Integer> FreeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable accepted, and notifyPropertyChanged uses the same id.
        if (2 == variableId) {
            setViewModel((StoryDocumentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StoryDocumentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 appears in every input mask, so a new view model recomputes all four bound
            // views.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits that observers set during this pass survive
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StoryDocumentViewModel viewModel = this.viewModel;
        // Starts true, but is forced false below unless the 0x100 branch runs and the paid value
        // unboxes to true.
        boolean viewModelPaid = true;
        boolean titleTextVisible = false;
        String readDescription;
        String viewModelTitle;
        Boolean viewModelConsumable;
        boolean viewModelConsumableNotNull;
        // 0x7f covers all seven input bits; with none set, every computed value stays null or
        // false.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x66 combines the free count, read count, view model and invalidate bits.
            if ((dirtyFlags & 0x66L) != 0L) {
                LiveData<Integer> viewModelFreeCount;
                LiveData<Integer> viewModelReadLimit;
                if (viewModel != null) {
                    viewModelFreeCount = viewModel.getFreeCount();
                    viewModelReadLimit = viewModel.getReadCount();
                } else {
                    viewModelFreeCount = null;
                    viewModelReadLimit = null;
                }
                updateLiveDataRegistration(1, viewModelFreeCount);
                updateLiveDataRegistration(2, viewModelReadLimit);
                Integer freeCount = viewModelFreeCount != null ? viewModelFreeCount.getValue() : null;
                Integer readLimit;
                if (viewModelReadLimit != null) {
                    readLimit = viewModelReadLimit.getValue();
                } else {
                    readLimit = null;
                }
                // safeUnbox turns a missing value into 0. For a read count of 10 and a free count
                // of 3, the remaining count passed to the second string is 10 - 3 = 7.
                int safeUnboxFreeCount = ViewDataBinding.safeUnbox(freeCount);
                // The first string is formatted with the raw read count, the second with the
                // remaining count and the read count, and the two are concatenated.
                String freeDescription = this.titleText.getResources()
                        .getString(R.string.document_read_description_free, readLimit);
                int remainingCount = ViewDataBinding.safeUnbox(readLimit) - safeUnboxFreeCount;
                readDescription = freeDescription + this.titleText.getResources()
                        .getString(R.string.document_read_limit, Integer.valueOf(remainingCount), readLimit);
            } else {
                readDescription = null;
            }
            // 0x68 combines the title, view model and invalidate bits.
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<String> viewModelTitleData;
                if (viewModel != null) {
                    viewModelTitleData = viewModel.getTitle();
                } else {
                    viewModelTitleData = null;
                }
                updateLiveDataRegistration(3, viewModelTitleData);
                if (viewModelTitleData != null) {
                    viewModelTitle = viewModelTitleData.getValue();
                } else {
                    viewModelTitle = null;
                }
            } else {
                viewModelTitle = null;
            }
            // 0x71 combines the consumable, paid, view model and invalidate bits.
            long consumableFlags = dirtyFlags & 0x71L;
            if (consumableFlags != 0L) {
                LiveData<Boolean> viewModelConsumableData;
                if (viewModel != null) {
                    viewModelConsumableData = viewModel.getConsumable();
                } else {
                    viewModelConsumableData = null;
                }
                updateLiveDataRegistration(4, viewModelConsumableData);
                if (viewModelConsumableData != null) {
                    viewModelConsumable = viewModelConsumableData.getValue();
                } else {
                    viewModelConsumable = null;
                }
                viewModelConsumableNotNull = viewModelConsumable != null;
                // Records in the local copy whether the consumable value was present: 0x400 when
                // non-null, 0x200 when null.
                if (consumableFlags != 0L) {
                    if (viewModelConsumableNotNull) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                viewModelConsumable = null;
                viewModelConsumableNotNull = false;
            }
        } else {
            readDescription = null;
            viewModelTitle = null;
            viewModelConsumable = null;
            viewModelConsumableNotNull = false;
        }
        // The button shows only for a non-null false consumable value; the text also needs the paid value.
        boolean readButtonVisible;
        // A non-null value is negated, so false gives a visible button and true a hidden one.
        if ((0x400L & dirtyFlags) != 0L) {
            readButtonVisible = !ViewDataBinding.safeUnbox(viewModelConsumable);
        } else {
            readButtonVisible = false;
        }
        long visibilityFlags = dirtyFlags & 0x71L;
        if (visibilityFlags != 0L) {
            // A null consumable value hides the button whatever the branch above chose.
            if (!viewModelConsumableNotNull) {
                readButtonVisible = false;
            }
            if (visibilityFlags != 0L) {
                // 0x100 marks a visible button and leads to reading the paid value; 0x80 marks a
                // hidden one.
                if (readButtonVisible) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            readButtonVisible = false;
        }
        // The paid LiveData is read and registered on slot 0 only here, so while the button stays
        // hidden, slot 0 keeps whatever it last observed.
        if ((dirtyFlags & 0x100L) != 0L) {
            LiveData<Boolean> viewModelPaidData;
            if (viewModel != null) {
                viewModelPaidData = viewModel.getPaid();
            } else {
                viewModelPaidData = null;
            }
            updateLiveDataRegistration(0, viewModelPaidData);
            if (!ViewDataBinding.safeUnbox(viewModelPaidData != null ? viewModelPaidData.getValue() : null)) {
                viewModelPaid = false;
            }
        } else {
            viewModelPaid = false;
        }
        long textVisibilityFlags = 0x71L & dirtyFlags;
        // Consumable false with paid true gives a visible button and visible text; consumable
        // false with paid false gives a visible button with hidden text.
        if (textVisibilityFlags != 0L && readButtonVisible) {
            titleTextVisible = viewModelPaid;
        }
        if ((0x68L & dirtyFlags) != 0L) {
            this.toolbarLayout.setTitle(viewModelTitle);
        }
        if ((0x66L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, readDescription);
        }
        if (textVisibilityFlags != 0L) {
            ViewExtensionsKt.setVisible(this.titleText, titleTextVisible);
        }
        if ((0x40L & dirtyFlags) != 0L) {
            // Attached once per full invalidation; setting a new view model does not replace it.
            this.readButton.setOnClickListener(readClickListener);
        }
        // 0x70 lacks the paid bit 0x1, so a paid change alone updates the text visibility but not
        // the button's.
        if ((dirtyFlags & 0x70L) != 0L) {
            ViewExtensionsKt.setVisible(this.readButton, readButtonVisible);
        }
    }

    // Listener Stub Implementations
    private final View.OnClickListener readClickListener;

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        StoryDocumentViewModel viewModel = this.viewModel;

        boolean viewModelLocal = (viewModel != null);
        // Clicks made while no view model is set do nothing.
        if (viewModelLocal) {
            viewModel.onSubscriptionClicked();
        }
    }

}

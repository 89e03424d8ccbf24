/*
 * Binds one story list row to a StoryItemViewModel and keeps the row's views in step with thirteen
 * observable fields of that model. An observable change, a new view model or invalidateAll each
 * sets a bit in mDirtyFlags, and requestRebind leads the data-binding framework to call
 * executeBindings. executeBindings takes and clears those bits, re-reads only the affected fields,
 * moves its listeners onto them and writes the affected views. During a pass it adds derived bits
 * that record each decision taken (paid or not, free or not, unpublished or not, limited or not),
 * so later steps compute only the text and colours they will use. Row clicks go through a
 * ClickHandler to onClick, which passes the model's current item to onItemSelected.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;
import app.viewmodel.StoryItemViewModel;
import app.viewmodel.StoryListItem;
import jp.co.brimeren.kodansha.morning.weekly.BR;
import jp.co.brimeren.kodansha.morning.weekly.R;

public class StoryItemBinding extends RowStoryBinding implements ClickHandler.ClickCallback {

    /**
     * There are no included layouts. sViewsWithIds maps image_container to slot 8 of the
     * nine-entry array that mapBindings fills, and the constructor passes that slot on as the
     * FrameLayout argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_container, 8);
    }
    /**
     * Pending-change bits: 0x1 to 0x1000 are the observable fields with local ids 0 to 12, 0x2000
     * is a new view model and 0x4000 is a full invalidation. The value starts with every bit set,
     * and the constructor's invalidateAll narrows it to 0x4000. Every top-level mask in
     * executeBindings includes 0x4000, so the first pass re-reads every field and writes every
     * view.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final TextView newText;
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    public StoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a nine-slot view array. Slot 0 becomes rootLayout,
        // slot 4 becomes newText, and the other slots go to the superclass fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable fields this binding can listen to, matching local ids 0
        // to 12 in onFieldChange.
        super(bindingComponent, root, 13
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
        );
        // The views are already held in fields, so their tags are cleared. setRootTag then
        // associates this binding with the root view.
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newText = (android.widget.TextView) bindings[4];
        this.newText.setTag(null);
        this.dateText.setTag(null);
        this.authorText.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits instead of OR-ing them in, because 0x4000 alone already
                // matches every mask, so no pending work is lost.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the one left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable, the same id that setViewModel notifies; any other
        // id is refused by returning false. The value must be a StoryItemViewModel or null,
        // otherwise the cast throws.
        if (2 == variableId) {
            setViewModel((StoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StoryItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2000 matches every field block, because each observable is fetched from the model
            // and has to be re-read and re-registered on the new model's objects.
            mDirtyFlags |= 0x2000L;
        }
        // Notifies observers of this binding's variable 2. requestRebind only schedules
        // executeBindings; it does not bind immediately.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings, whatever these
        // handlers are named. 0 is getPublicEndDate, 1 isNotNew, 2 getTitle, 3 isPaid, 4 isFree, 5
        // getPublishStatus, 6 getRemainingDays, 7 getFreeEndDate, 8 getPublicStartDate, 9
        // getVisited, 10 getThumbnailUrl, 11 getFreeStatus and 12 isLocked. Returning true makes
        // the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeReadFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLabelText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeMemberFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeOpenFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeStatus((androidx.databinding.ObservableField<app.viewmodel.StoryListItem.PublishStatus>) object, fieldId);
            case 6 :
                return onChangePriceValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeDescriptionText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeSubtitleText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeAlreadyReadFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeDateText((androidx.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeLimitType((androidx.databinding.ObservableField<app.viewmodel.StoryListItem.FreeStatus>) object, fieldId);
            case 12 :
                return onChangeRecolorFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId BR._all marks the field dirty; any other id returns false and schedules
     * nothing. The twelve handlers below follow the same pattern, each with its own bit from 0x2
     * up to 0x1000.
     */
    private boolean onChangeTitleText(androidx.databinding.ObservableField<String> viewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReadFlag(androidx.databinding.ObservableBoolean viewModelReadFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelText(androidx.databinding.ObservableField<String> viewModelLabelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMemberFlag(androidx.databinding.ObservableBoolean viewModelMemberFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOpenFlag(androidx.databinding.ObservableBoolean viewModelOpenFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(androidx.databinding.ObservableField<app.viewmodel.StoryListItem.PublishStatus> viewModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceValue(androidx.databinding.ObservableField<java.lang.Integer> viewModelPriceValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionText(androidx.databinding.ObservableField<String> viewModelDescriptionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(androidx.databinding.ObservableField<String> viewModelSubtitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlreadyReadFlag(androidx.databinding.ObservableBoolean viewModelAlreadyReadFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateText(androidx.databinding.ObservableField<String> viewModelDateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLimitType(androidx.databinding.ObservableField<app.viewmodel.StoryListItem.FreeStatus> viewModelLimitType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecolorFlag(androidx.databinding.ObservableBoolean viewModelRecolorFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers a later pass instead of being lost. Bits above 0x4000 are
        // added only to this local copy, to record branch outcomes, and are never stored back.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once and every block uses this snapshot. With a null model every field
        // stays null, so booleans default to false and strings to null.
        StoryItemViewModel pViewModel = viewModel;
        ObservableField<Integer> freePlanValueField = null;
        String thumbnailUrlValue = null;
        boolean newFlag = false;
        boolean notMember = false;
        boolean memberFlag = false;
        ObservableBoolean memberFlagField = null;
        boolean unpublished = false;
        StoryListItem.PublishStatus publishStatus = null;
        ObservableBoolean openFlagField = null;
        int backgroundColor = 0;
        int labelTextColor = 0;
        Integer freePlanValue = null;
        boolean openFlag = false;
        ObservableField<StoryListItem.PublishStatus> publishStatusField = null;
        String freePlanText = null;
        String labelTextValue = null;
        ObservableBoolean recolorFlagField = null;
        boolean recolorFlag = false;

        // 0x7fff covers all fifteen pending bits. Each inner block runs when its own field bit,
        // 0x2000 or 0x4000 is set. Example: a change only to isNotNew sets 0x2, so only the 0x6002
        // block re-reads, and at the end only newText's visibility is written.
        if ((dirtyFlags & 0x7fffL) != 0) {
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableBoolean newFlagField = null;
                if (pViewModel != null) {
                    newFlagField = pViewModel.isNotNew();
                }
                // updateRegistration moves the listener for local id 1 onto the field the model
                // returns now and drops the old one; a null field only unregisters.
                updateRegistration(1, newFlagField);
                if (newFlagField != null) {
                    newFlag = newFlagField.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableField<String> labelTextField = null;
                if (pViewModel != null) {
                    labelTextField = pViewModel.getTitle();
                }
                updateRegistration(2, labelTextField);
                if (labelTextField != null) {
                    labelTextValue = labelTextField.get();
                }
            }
            // 0x6048 joins isPaid with getRemainingDays because dateText's visibility needs both.
            // The outcome is recorded as 0x4000000 when not paid and 0x2000000 when paid.
            if ((dirtyFlags & 0x6048L) != 0) {
                if (pViewModel != null) {
                    memberFlagField = pViewModel.isPaid();
                }
                updateRegistration(3, memberFlagField);
                if (memberFlagField != null) {
                    memberFlag = memberFlagField.get();
                }
                notMember = !memberFlag;
                if (notMember) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // The inner check on 0x20006018 always passes here, because this block's mask lies
            // inside it. The outcome is recorded as 0x1000000 when free and 0x800000 when not.
            if ((dirtyFlags & 0x6018L) != 0) {
                if (pViewModel != null) {
                    openFlagField = pViewModel.isFree();
                }
                updateRegistration(4, openFlagField);
                if (openFlagField != null) {
                    openFlag = openFlagField.get();
                }
                if ((dirtyFlags & 0x20006018L) != 0) {
                    if (openFlag) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
            // Publish status feeds both the author text (mask 0x69a1) and the author colour (mask
            // 0x7038), and 0x79b9 is exactly their union. Each of those uses records its own
            // unpublished or published bit.
            if ((dirtyFlags & 0x79b9L) != 0) {
                if (pViewModel != null) {
                    publishStatusField = pViewModel.getPublishStatus();
                }
                updateRegistration(5, publishStatusField);
                if (publishStatusField != null) {
                    publishStatus = publishStatusField.get();
                }
                // A null status, from a null model or an empty field, counts as published.
                unpublished = publishStatus == StoryListItem.PublishStatus.UNPUBLISHED;
                if ((dirtyFlags & 0x7038L) != 0) {
                    if (unpublished) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x69a1L) != 0) {
                    if (unpublished) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                if (pViewModel != null) {
                    freePlanValueField = pViewModel.getRemainingDays();
                }
                updateRegistration(6, freePlanValueField);
                if (freePlanValueField != null) {
                    freePlanValue = freePlanValueField.get();
                }
                // This text is rebuilt whenever the remaining days change. dateText is shown only
                // when the row is not paid and the value is non-null (see dateVisible).
                freePlanText = dateText.getResources().getString(R.string.story_public_free_plan, freePlanValue);
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableBoolean alreadyReadFlagField = null;
                if (pViewModel != null) {
                    alreadyReadFlagField = pViewModel.getVisited();
                }
                updateRegistration(9, alreadyReadFlagField);
                boolean alreadyReadFlag = false;
                if (alreadyReadFlagField != null) {
                    alreadyReadFlag = alreadyReadFlagField.get();
                }
                // Records the visited outcome as a branch bit; the colour chosen below becomes the
                // row background.
                dirtyFlags |= alreadyReadFlag ? 0x400000000L : 0x200000000L;
                if (alreadyReadFlag) {
                    backgroundColor = getColorFromResource(rootLayout, R.color.story_already_read);
                } else {
                    backgroundColor = getColorFromResource(rootLayout, android.R.color.transparent);
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> thumbnailUrlField = null;
                if (pViewModel != null) {
                    thumbnailUrlField = pViewModel.getThumbnailUrl();
                }
                updateRegistration(10, thumbnailUrlField);
                if (thumbnailUrlField != null) {
                    thumbnailUrlValue = thumbnailUrlField.get();
                }
            }
            // isLocked drives the divider's visibility and labelText's colour: text_disable when
            // locked, black otherwise.
            if ((dirtyFlags & 0x7000L) != 0) {
                if (pViewModel != null) {
                    recolorFlagField = pViewModel.isLocked();
                }
                updateRegistration(12, recolorFlagField);
                if (recolorFlagField != null) {
                    recolorFlag = recolorFlagField.get();
                }
                dirtyFlags |= recolorFlag ? 0x100000L : 0x80000L;
                if ((dirtyFlags & 0x8000000L) != 0) {
                    dirtyFlags |= recolorFlag ? 0x400000L : 0x200000L;
                }
                if (recolorFlag) {
                    labelTextColor = getColorFromResource(labelText, R.color.text_disable);
                } else {
                    labelTextColor = getColorFromResource(labelText, android.R.color.black);
                }
            }
        }

        // values that are only needed for some publish states
        boolean limited = false;
        String publicPlanText = null;
        // 0x1a0000000 is the union of the published bit from the colour branch (0x20000000) and
        // both bits from the text branch. This section can therefore run only after the status
        // block above has run.
        if ((dirtyFlags & 0x1a0000000L) != 0) {
            if ((dirtyFlags & 0x20000000L) != 0) {
                // isFree is re-read for published rows so that titleVisible, which the author
                // colour needs, is correct even when only the status changed and the 0x6018 block
                // was skipped.
                if (pViewModel != null) {
                    openFlagField = pViewModel.isFree();
                }
                updateRegistration(4, openFlagField);
                if (openFlagField != null) {
                    openFlag = openFlagField.get();
                }
                if ((dirtyFlags & 0x20006018L) != 0) {
                    if (openFlag) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
            // Unpublished rows show story_public_public_plan formatted with getPublicStartDate,
            // and that text becomes the author text.
            if ((dirtyFlags & 0x100000000L) != 0) {
                ObservableField<String> publicPlanField = null;
                if (pViewModel != null) {
                    publicPlanField = pViewModel.getPublicStartDate();
                }
                updateRegistration(8, publicPlanField);
                String publicPlan = publicPlanField != null ? publicPlanField.get() : null;
                publicPlanText = authorText.getResources().getString(R.string.story_public_public_plan, publicPlan);
            }
            // Published rows check the free status. Only LIMITED leads to the free-until text and
            // sets 0x10000; any other value, including null, sets 0x8000.
            if ((dirtyFlags & 0x80000000L) != 0) {
                ObservableField<StoryListItem.FreeStatus> freeStatusField = null;
                if (pViewModel != null) {
                    freeStatusField = pViewModel.getFreeStatus();
                }
                updateRegistration(11, freeStatusField);
                limited = (freeStatusField != null ? freeStatusField.get() : null) == StoryListItem.FreeStatus.LIMITED;
                if (limited) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }

        boolean limit = false;
        String freeUntilText = null;
        // 0x1018000 joins the free outcome (0x1000000) with both limited outcomes.
        if ((dirtyFlags & 0x1018000L) != 0) {
            if ((dirtyFlags & 0x1000000L) != 0) {
                // isPaid is re-read when free, so notMember is correct for titleVisible even if
                // the 0x6048 block was skipped. A null field falls back to memberFlag.
                if (pViewModel != null) {
                    memberFlagField = pViewModel.isPaid();
                }
                updateRegistration(3, memberFlagField);
                notMember = !(memberFlagField != null ? memberFlagField.get() : memberFlag);
                if ((dirtyFlags & 0x6048L) != 0) {
                    if (notMember) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // For rows that are not limited: a LIMIT publish status sets 0x40000, which leads to
            // the public-until text; any other status sets 0x20000, which leads to the forever
            // text.
            if ((dirtyFlags & 0x8000L) != 0) {
                if (pViewModel != null) {
                    publishStatusField = pViewModel.getPublishStatus();
                }
                updateRegistration(5, publishStatusField);
                limit = (publishStatusField != null ? publishStatusField.get() : publishStatus) == StoryListItem.PublishStatus.LIMIT;
                if (limit) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                ObservableField<String> freeUntilField = null;
                if (pViewModel != null) {
                    freeUntilField = pViewModel.getFreeEndDate();
                }
                updateRegistration(7, freeUntilField);
                String freeUntil = freeUntilField != null ? freeUntilField.get() : null;
                freeUntilText = authorText.getResources().getString(R.string.story_public_free_until, freeUntil);
            }
        }

        // the title is shown only when open and not a member
        boolean titleVisible;
        // The title is visible exactly when the row is free and not paid. Example: isFree true and
        // isPaid false gives true; isPaid true gives false; isFree false always gives false.
        if ((dirtyFlags & 0x20006018L) != 0 && openFlag) {
            titleVisible = notMember;
        } else {
            titleVisible = false;
        }

        boolean freeColor = false;
        // The author colour uses story_free when the row is unpublished or when titleVisible is
        // true. Otherwise bit 0x8000000 sends it to the locked-or-black choice below.
        if ((dirtyFlags & 0x7038L) != 0) {
            if (unpublished) {
                freeColor = true;
            } else {
                freeColor = titleVisible;
            }
            if (freeColor) {
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
        }

        String statusText = null;
        // Status LIMIT with a free status other than LIMITED: the text is
        // story_public_public_until formatted with getPublicEndDate, which is registered as local
        // id 0.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableField<String> publicUntilField = null;
            if (pViewModel != null) {
                publicUntilField = pViewModel.getPublicEndDate();
            }
            updateRegistration(0, publicUntilField);
            String publicUntil = publicUntilField != null ? publicUntilField.get() : null;
            statusText = authorText.getResources().getString(R.string.story_public_public_until, publicUntil);
        }

        boolean hasFreePlanValue = false;
        // Only for rows that are not paid: dateText is shown when getRemainingDays holds a
        // non-null value.
        if ((dirtyFlags & 0x4000000L) != 0) {
            ObservableField<Integer> freePlanField = pViewModel != null ? pViewModel.getRemainingDays() : freePlanValueField;
            updateRegistration(6, freePlanField);
            hasFreePlanValue = (freePlanField != null ? freePlanField.get() : freePlanValue) != null;
        }

        int authorTextColor;
        // When the free colour is not used, the colour depends on isLocked: text_disable when
        // locked, black otherwise. isLocked is re-read here because its own block may have been
        // skipped.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (pViewModel != null) {
                recolorFlagField = pViewModel.isLocked();
            }
            updateRegistration(12, recolorFlagField);
            if (recolorFlagField != null) {
                recolorFlag = recolorFlagField.get();
            }
            if ((dirtyFlags & 0x7000L) != 0) {
                dirtyFlags |= recolorFlag ? 0x100000L : 0x80000L;
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                dirtyFlags |= recolorFlag ? 0x400000L : 0x200000L;
            }
            authorTextColor = getColorFromResource(authorText,
                    recolorFlag ? R.color.text_disable : android.R.color.black);
        } else {
            authorTextColor = 0;
        }

        // For rows that are not limited, the public-until text is kept for LIMIT and any other
        // status gets the forever text. When the not-limited bit is absent the text is cleared, so
        // the limited branch below can supply it.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (!limit) {
                statusText = authorText.getResources().getString(R.string.story_public_forever);
            }
        } else {
            statusText = null;
        }

        boolean dateVisible = (dirtyFlags & 0x6048L) != 0 && notMember && hasFreePlanValue;

        if ((dirtyFlags & 0x7038L) != 0) {
            if (freeColor) {
                authorTextColor = getColorFromResource(authorText, R.color.story_free);
            }
        } else {
            authorTextColor = 0;
        }

        // Published rows that are LIMITED get the free-until text. Example: a published row with
        // free status LIMITED and free end date D gets story_public_free_until formatted with D.
        if ((dirtyFlags & 0x80000000L) != 0) {
            if (limited) {
                statusText = freeUntilText;
            }
        } else {
            statusText = null;
        }

        // Unpublished rows show the start-date text and published rows the status text. When the
        // text mask is not pending, authorText is not written.
        String authorTextValue = (dirtyFlags & 0x69a1L) != 0 ? (unpublished ? publicPlanText : statusText) : null;

        // batch finished
        if ((dirtyFlags & 0x6018L) != 0) {
            // Each view is written only when a mask covering its inputs is pending, so unrelated
            // changes leave it untouched.
            ViewExtensionsKt.setVisible(this.titleText, titleVisible);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            ViewExtensionsKt.loadImageUrl(this.thumbnailImage, thumbnailUrlValue);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            ViewExtensionsKt.setVisible(this.divider, recolorFlag);
            this.labelText.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            // Visited rows get the story_already_read background; all other rows get a transparent
            // one.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The listener is set only on a full invalidation. A new view model needs no new
            // listener, because onClick reads viewModel at click time.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // newText is shown when the model's isNotNew field is true, and hidden when it is
            // false or the field is missing.
            ViewExtensionsKt.setVisible(this.newText, newFlag);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, freePlanText);
        }
        if ((dirtyFlags & 0x6048L) != 0) {
            ViewExtensionsKt.setVisible(this.dateText, dateVisible);
        }
        if ((dirtyFlags & 0x69a1L) != 0) {
            TextViewBindingAdapter.setText(this.authorText, authorTextValue);
        }
        if ((dirtyFlags & 0x7038L) != 0) {
            this.authorText.setTextColor(authorTextColor);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, labelTextValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The model is read at click time. With no model or no item field the click does nothing;
        // a null item value is still passed on to onItemSelected.
        StoryItemViewModel currentViewModel = viewModel;
        if (currentViewModel != null) {
            ObservableField<StoryListItem> item = currentViewModel.getItem();
            if (item != null) {
                currentViewModel.onItemSelected(item.get());
            }
        }
    }
}

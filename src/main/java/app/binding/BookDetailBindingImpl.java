/*
 * Binds one contents row. It reads an item and a clickable flag from a row view model, pushes them
 * into the row's text, image and background views, and routes taps on the row back to that model.
 * A dirty-bit mask ties the methods together: setRowModel, invalidateAll and the two observable
 * callbacks set bits under a lock and request a rebind. executeBindings then clears the mask and
 * refreshes only the views whose bits were set. The constructor must map the views and create the
 * listener before its closing invalidateAll, which queues the first full bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewExtensionsKt;
import app.contents.list.ContentsListItem;
import app.contents.list.ContentsListItemViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import callback.ClickHandler;

/**
 * Also acts as the callback for the single ClickHandler it owns, so onClick receives every tap on
 * the row.
 */
public class BookDetailBindingImpl extends RowContentsBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The author container has no binding tag, so it is located by id into slot 9; the
        // remaining slots come from tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.author_container, 9);
    }

    private final View.OnClickListener clickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x8 before any
     * pass runs. Bits: 0x1 item field changed, 0x2 clickable flag changed, 0x4 row model replaced,
     * 0x8 full refresh.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public BookDetailBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Ten slots cover indexes 0 to 9, which the private constructor's casts read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BookDetailBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 2 is the number of observable local fields, matching registrations 0 (item field) and 1
        // (clickable flag) in executeBindings.
        super(bindingComponent, root, 2
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        this.badgeImage.setTag(null);
        this.iconImage.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Callback number 1 comes back to onClick; with only one listener, onClick never checks
        // it.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it. 0x8 alone satisfies both the 0xd and
            // the 0xe checks, so the next pass rebinds every view.
            mDirtyFlags = 0x8L;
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
        // 2 is the only variable id this layout binds; any other id returns false so the caller
        // can tell it was ignored.
        if (2 == variableId) {
            setRowModel((ContentsListItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRowModel(@Nullable final ContentsListItemViewModel rowModel) {
        this.rowModel = rowModel;
        synchronized (this) {
            // 0x4 is in both masks, so a new model re-reads the item and the clickable flag and
            // moves both registrations to the new model's observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field ids follow the updateRegistration calls: 0 is the item field, 1 is the
        // clickable flag.
        switch (localFieldId) {
            case 0:
                return onChangeDocumentItem((ObservableField<ContentsListItem>) object, fieldId);
            case 1:
                return onChangeIsLoaded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDocumentItem(ObservableField<ContentsListItem> DocumentItem, int fieldId) {
        // Only fieldId 0 (a new value) marks the row dirty; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoaded(ObservableBoolean IsLoaded, int fieldId) {
        // Handles local field 1, the clickable flag. Its bit 0x2 reaches only the 0xe branch, so a
        // clickable change leaves the texts and images untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is snapshotted and cleared under the lock, so a change arriving mid-pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContentsListItemViewModel rowModel = this.rowModel;
        ObservableBoolean clickable = null;
        ObservableField<ContentsListItem> documentItem = null;
        ContentsListItem contentsItem = null;
        ContentsListItem.Status status = null;
        String contentsItemAuthor1 = null;
        String contentsItemAuthor2 = null;
        String contentsItemAuthor3 = null;
        String contentsItemDescription = null;
        String contentsItemImageUrl = null;
        String contentsItemTitle = null;
        boolean contentsItemReadable = false;
        int statusColorRes = 0;
        int statusLabelRes = 0;
        boolean contentsItemAuthor1NotNull = false;
        boolean contentsItemAuthor2NotNull = false;
        boolean contentsItemAuthor3NotNull = false;
        boolean contentsItemNotReadable = false;
        boolean statusLabelResGreaterThan0 = false;
        boolean clickableGet = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines the item, model and full-refresh bits. Example: an item change alone
            // gives 0x1; 0x1 & 0xd is nonzero while 0x1 & 0xe is zero, so only this block runs.
            if ((dirtyFlags & 0xdL) != 0) {
                if (rowModel != null) {
                    // read rowModel.contentsItem
                    documentItem = rowModel.getItem();
                }
                // Runs even when documentItem is null, which drops the observer on the previous
                // field, so a detached model no longer marks this row dirty.
                updateRegistration(0, documentItem);

                if (documentItem != null) {
                    // read rowModel.contentsItem.get()
                    contentsItem = documentItem.get();
                }

                if (contentsItem != null) {
                    status = contentsItem.getStatus();
                    contentsItemAuthor1 = contentsItem.getAuthor1();
                    contentsItemAuthor2 = contentsItem.getAuthor2();
                    contentsItemTitle = contentsItem.getTitle();
                    contentsItemAuthor3 = contentsItem.getAuthor3();
                    contentsItemDescription = contentsItem.getDescription();
                    contentsItemImageUrl = contentsItem.getImageUrl();
                    contentsItemReadable = contentsItem.isReadable();
                }

                // With no item or no status, both resource ids stay 0, which the bind step uses to
                // clear the background and hide the badge.
                if (status != null) {
                    statusLabelRes = status.getLabelRes();
                    statusColorRes = status.getColorRes();
                }

                contentsItemAuthor1NotNull = (contentsItemAuthor1) != (null);
                contentsItemAuthor2NotNull = (contentsItemAuthor2) != (null);
                contentsItemAuthor3NotNull = (contentsItemAuthor3) != (null);
                // A missing item leaves readable false, so empty rows show the thumbnail too.
                contentsItemNotReadable = !contentsItemReadable;
                statusLabelResGreaterThan0 = statusLabelRes > 0;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (rowModel != null) {
                    // read rowModel.clickable
                    clickable = rowModel.getClickable();
                }
                updateRegistration(1, clickable);

                if (clickable != null) {
                    // read rowModel.clickable.get()
                    clickableGet = clickable.get();
                }
            }
        }
        // The three author views each show one author and are hidden when it is null; priceText
        // gets the description and countText gets the title.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, contentsItemAuthor1);
            ViewExtensionsKt.setVisible(this.titleText, contentsItemAuthor1NotNull);
            TextViewBindingAdapter.setText(this.subtitleText, contentsItemAuthor2);
            ViewExtensionsKt.setVisible(this.subtitleText, contentsItemAuthor2NotNull);
            TextViewBindingAdapter.setText(this.dateText, contentsItemAuthor3);
            ViewExtensionsKt.setVisible(this.dateText, contentsItemAuthor3NotNull);
            TextViewBindingAdapter.setText(this.priceText, contentsItemDescription);
            // Resource id 0 removes the background and clears the badge image; the badge is also
            // hidden unless its label id is positive.
            this.rootLayout.setBackgroundResource(statusColorRes);
            ViewExtensionsKt.setVisible(this.thumbnailImage, contentsItemNotReadable);
            this.badgeImage.setImageResource(statusLabelRes);
            ViewExtensionsKt.setVisible(this.badgeImage, statusLabelResGreaterThan0);
            ViewExtensionsKt.loadImageUrl(this.iconImage, contentsItemImageUrl);
            TextViewBindingAdapter.setText(this.countText, contentsItemTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Attaches the row listener and sets clickability from the flag, so with no model or a
            // null flag the row is not clickable.
            ViewBindingAdapter.setOnClick(this.rootLayout, this.clickListener, clickableGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int _internalCallbackNum, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ContentsListItemViewModel rowModel = this.rowModel;
        // rowModel != null
        boolean rowModelJavaLangObjectNull = false;

        rowModelJavaLangObjectNull = (rowModel) != (null);
        if (rowModelJavaLangObjectNull) {
            // rowModel.contentsItem
            ObservableField<ContentsListItem> rowModelDocumentItem = rowModel.getItem();

            // Only the field itself is null-checked; its current value, which may be null, goes to
            // onItemClick unchanged.
            if (rowModelDocumentItem != null) {
                rowModel.onItemClick(rowModelDocumentItem.get());
            }
        }
    }
}

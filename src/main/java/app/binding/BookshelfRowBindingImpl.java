/*
 * Binds one bookshelf row to the BookshelfListItem held in its view model's ObservableField. On
 * each pass the item's title, public date, thumbnail URL, downloaded flag and new flag are read,
 * then pushed into two text views, the cover image and the visibility of three buttons and a
 * label. Four ClickHandler listeners with ids 1 to 4 are attached once and route clicks through
 * onClick to the view model, passing the item current at click time. Dirty bits are 0x1 for an
 * item change, 0x2 for a new view model and 0x4 for a full invalidation, and executeBindings
 * consumes them under a lock.
 */
package app.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.bookshelf3.BookshelfListItem;
import app.bookshelf3.ForwardingItemListener;
import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;
import app.ui.EventHolder;

public class BookshelfRowBindingImpl extends BookshelfRowBinding implements ClickHandler.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only button_container is found by id, at index 9; the other nine slots of the ten-slot
        // array are located by mapBindings without an id entry.
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.button_container, 9);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.widget.TextView rowTitleView;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener2;

    public BookshelfRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots are 0 root layout, 1 cover image, 2 count text, 3 title text, 4 row title label, 5
        // second button, 6 first button, 7 third button, 8 option button, and 9 container layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BookshelfRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[9]
        , (jp.co.brimeren.kodansha.morning.weekly.views.ImageButton) bindings[8]
        , (jp.co.brimeren.kodansha.morning.weekly.views.Button) bindings[6]
        , (jp.co.brimeren.kodansha.morning.weekly.views.Button) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (jp.co.brimeren.kodansha.morning.weekly.views.Button) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
        // containerLayout is not among the views whose tags are cleared, since it is the one view
        // located through sViewsWithIds.
        this.optionButton.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowTitleView = (android.widget.TextView) bindings[4];
        this.rowTitleView.setTag(null);
        this.titleView.setTag(null);
        this.thirdButton.setTag(null);
        this.coverImage.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new ClickHandler(this, 3);
        clickListener4 = new ClickHandler(this, 4);
        clickListener1 = new ClickHandler(this, 1);
        clickListener2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so a full invalidation also re-reads the item and
                // refreshes every view.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable accepted; other ids return false, and an object of the wrong
        // type fails the cast.
        if (2 == variableId) {
            setViewModel((ForwardingItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ForwardingItemListener viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 makes the item be re-read and re-registered, but without 0x4 the click listeners
            // stay in place, which works because they read mViewModel when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the ObservableField registered by updateRegistration(0, ...) in
                // executeBindings; only its fieldId 0 sets bit 0x1.
                return onChangeItemObservable((androidx.databinding.ObservableField<BookshelfListItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemObservable(androidx.databinding.ObservableField<BookshelfListItem> ItemObservable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and cleared together, so a change made during binding schedules
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookshelfListItem itemObservableGet = null;
        EventHolder viewModel = mViewModel;
        androidx.databinding.ObservableField<BookshelfListItem> itemObservable = null;
        boolean isDownloaded = false;
        java.lang.String isDownloadedTitle = null;
        java.lang.String movieThumbnailUrl = null;
        java.lang.String date = null;
        boolean isDownloadedIsDownloaded = false;
        boolean isDownloadedItemObservableGetIsNew = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.item
                    itemObservable = viewModel.getItem();
                }
                // Called even with a null field, so slot 0 tracks whichever field the current view
                // model exposes.
                updateRegistration(0, itemObservable);

                if (itemObservable != null) {
                    // read itemObservable.get()
                    itemObservableGet = itemObservable.get();
                }

                // With no item every string stays null and both flags stay false, so the first and
                // third buttons and the label get false, the second button gets true, and both
                // texts and the image URL are null.
                if (itemObservableGet != null) {
                    // read itemObservable.get().title
                    isDownloadedTitle = itemObservableGet.getTitle();
                    // read itemObservable.get().publicDate
                    date = itemObservableGet.getPublicDate();
                    // read itemObservable.get().thumbnailUrl
                    movieThumbnailUrl = itemObservableGet.getThumbnailUrl();
                    // read itemObservable.get().isDownloaded
                    isDownloaded = itemObservableGet.isDownloaded();
                    // read itemObservable.get().isNew
                    isDownloadedItemObservableGetIsNew = itemObservableGet.isNew();
                }

                // read !itemObservable.get().isDownloaded
                isDownloadedIsDownloaded = !isDownloaded;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Pairing used by onClick: option button id 4, first button id 2, second button id 1,
            // third button id 3.
            this.optionButton.setOnClickListener(clickListener4);
            this.firstButton.setOnClickListener(clickListener2);
            this.secondButton.setOnClickListener(clickListener1);
            this.thirdButton.setOnClickListener(clickListener3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The first and third buttons share isDownloaded while the second gets its negation,
            // so for a downloaded item the first and third get true and the second gets false.
            ViewExtensionsKt.setVisible(this.firstButton, isDownloaded);
            ViewExtensionsKt.setVisible(this.secondButton, isDownloadedIsDownloaded);
            ViewExtensionsKt.setVisible(this.rowTitleView, isDownloadedItemObservableGetIsNew);
            // titleView receives the public date and countView the title, as read above.
            TextViewBindingAdapter.setText(this.titleView, date);
            ViewExtensionsKt.setVisible(this.thirdButton, isDownloaded);
            ViewExtensionsKt.loadImageUrl(this.coverImage, movieThumbnailUrl);
            TextViewBindingAdapter.setText(this.countView, isDownloadedTitle);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        ForwardingItemListener viewModel1 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel
        ForwardingItemListener viewModel2 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel
        ForwardingItemListener viewModel3 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;
        // viewModel
        ForwardingItemListener viewModel4 = mViewModel;
        // viewModel.item
        androidx.databinding.ObservableField<BookshelfListItem> viewModelEvents = null;

        // Each case reads mViewModel and its item field at click time; a null view model or null
        // field makes the click do nothing, and get() can hand a null item to the callback.
        switch(sourceId) {
            // Id 3, the third button, calls onDeleteClick.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {

                    // read viewModel.item
                    viewModelEvents = viewModel3.getItem();
                    if (viewModelEvents != null) {
                        viewModel3.onDeleteClick(viewModelEvents.get());
                    }
                }
                break;
            }
            // Id 4, the option button, calls onDownloadClick.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {

                    // read viewModel.item
                    viewModelEvents = viewModel4.getItem();
                    if (viewModelEvents != null) {
                        viewModel4.onDownloadClick(viewModelEvents.get());
                    }
                }
                break;
            }
            // Id 1, the second button, calls onItemClick.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {

                    // read viewModel.item
                    viewModelEvents = viewModel1.getItem();
                    if (viewModelEvents != null) {
                        viewModel1.onItemClick(viewModelEvents.get());
                    }
                }
                break;
            }
            // Id 2, the first button, calls onOpenClick.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {

                    // read viewModel.item
                    viewModelEvents = viewModel2.getItem();
                    if (viewModelEvents != null) {
                        viewModel2.onOpenClick(viewModelEvents.get());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds one image button to the first banner held by a BookshelfBannerViewModel. The view model's
 * LiveData supplies a BookshelfBanner whose image URL is loaded into the button, and a click hands
 * the banner's current value back to the view model's selectItem. Three dirty bits coordinate the
 * work: 0x1 when the observed LiveData changes, 0x2 when a new view model is set, and 0x4 on a
 * full invalidation. Setters and change callbacks only set bits and request a rebind;
 * executeBindings later reads and clears them under the same lock and updates the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.bookshelf.banner.BookshelfBanner;
import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;

import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.BookshelfBannerViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.ImageButton;

public class BookshelfBannerBinding2 extends BookshelfBannerBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private final ImageButton bannerButton;
    private final View.OnClickListener clickListener;

    public BookshelfBannerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array, with index 0 the root ConstraintLayout and index 1
        // the image button, which matches the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BookshelfBannerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the banner LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bannerButton = (ImageButton) bindings[1];
        this.bannerButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Replaces the all-ones initial flags with 0x4, so the first executeBindings attaches the
        // listener and loads the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because 0x4 alone falls inside the 0x7 mask
                // and makes every binding block run on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable accepted; any other id returns false without touching state,
        // and a wrong object type fails the cast with ClassCastException.
        if (2 == variableId) {
            setViewModel((BookshelfBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BookshelfBannerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 falls in the 0x7 mask, so the banner LiveData is re-read and re-registered,
            // but 0x2 & 0x4 is 0, so the click listener is not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...)
                // in executeBindings.
                return onChangeBannerData((LiveData<BookshelfBanner>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerData(LiveData<BookshelfBanner> BannerData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty; any other id returns false and requests
            // nothing.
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
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.BookshelfBannerViewModel viewModel = mViewModel;
        android.net.Uri androidMorningBookshelfBannerImageUrl = null;
        androidx.lifecycle.LiveData<BookshelfBanner> bannerData = null;
        BookshelfBanner androidxLifecycleLiveDataGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstBanner
                    bannerData = viewModel.getFirstBanner();
                }
                // Runs even when bannerData is null, so slot 0 always follows whatever the current
                // view model exposes.
                updateLiveDataRegistration(0, bannerData);

                if (bannerData != null) {
                    // read viewModel.firstBanner.value
                    androidxLifecycleLiveDataGetValue = bannerData.getValue();
                }

                // With no view model, no LiveData or no value yet, the URL stays null and null is
                // what loadImage receives.
                if (androidxLifecycleLiveDataGetValue != null) {
                    // read viewModel.firstBanner.value.imageUrl
                    androidMorningBookshelfBannerImageUrl = androidxLifecycleLiveDataGetValue.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.bannerButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewExtensionsKt.loadImage(this.bannerButton, androidMorningBookshelfBannerImageUrl);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.BookshelfBannerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.firstBanner
        androidx.lifecycle.LiveData<BookshelfBanner> bannerData = null;
        // viewModel.firstBanner != null
        boolean bannerDataJavaLangObjectNull = false;

        // the banner button is the only click source, so sourceId is not checked
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model or a null LiveData makes the click do nothing.
        if (viewModelJavaLangObjectNull) {

            // read viewModel.firstBanner
            bannerData = viewModel.getFirstBanner();

            // viewModel.firstBanner != null
            bannerDataJavaLangObjectNull = (bannerData) != (null);
            if (bannerDataJavaLangObjectNull) {

                // getValue() can still be null when the LiveData holds no value, and that null is
                // passed on to selectItem.
                viewModel.selectItem(bannerData.getValue());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

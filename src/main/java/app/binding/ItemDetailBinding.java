/*
 * Binds a campaign list row to the CampaignListItem held in its forwarder's ObservableField,
 * showing a thumbnail, date and title, and buttons whose visibility depends on whether the item is
 * downloaded. A change to that field reaches onFieldChange on slot 0 and sets a dirty bit.
 * setViewModel and invalidateAll set their own bits and request a rebind, and executeBindings
 * later snapshots the bits and updates the views. Four click listeners share onClick, which uses
 * the listener number to choose which forwarder callback receives the current item.
 */
package app.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import java.util.Date;

import app.binding.adapters.ViewExtensionsKt;
import callback.ClickHandler;
import app.campaign.CampaignListItem;
import app.campaign.CampaignListItemForwarder;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;
import jp.co.brimeren.kodansha.morning.weekly.views.ImageButton;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemDetailBinding extends AbstractRowCampaignBinding implements ClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No id-to-slot table is supplied; mapBindings fills all eight slots without it.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener2;

    @Nullable
    private final View.OnClickListener clickListener3;

    @Nullable
    private final View.OnClickListener clickListener1;

    @Nullable
    private final View.OnClickListener clickListener4;
    /**
     * Bits: 0x1 item field, 0x2 forwarder, 0x4 full invalidation. Starting at -1 marks everything
     * dirty until the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    public ItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root ConstraintLayout, 1 an ImageView, 2 and 3 TextViews, 4 an
        // ImageButton, 5 to 7 Buttons, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    /**
     * fieldId 0 means the field's value was replaced. Marking 0x1 makes the next pass re-read
     * every item property; any other fieldId returns false.
     */
    private boolean onItemChanged(@NonNull ObservableField<CampaignListItem> Item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(int number, View __internalView) {
        // localize variables for thread safety
        switch(number) {
            // Listener numbers follow the attachment in executeBindings: 1 favorite, 2 read, 3
            // share, 4 action. Each case re-reads viewModel and its item field at click time and
            // passes the item held at that moment. Nothing is called when either is null.
            case 1:
                {
                    boolean viewModelJavaLangObjectNull = false;
                    CampaignListItemForwarder viewModel = this.viewModel;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        ObservableField<CampaignListItem> item = viewModel.getItem();
                        final boolean itemJavaLangObjectNull = ((item) != (null)) ? true : false;
                        if (itemJavaLangObjectNull) {
                            viewModel.onBannerSelected(item.get());
                        }
                    }
                }
                break;
            // Read button: onBannerShown receives the current item.
            case 2:
                boolean viewModelJavaLangObjectNull2 = false;
                CampaignListItemForwarder viewModel2 = this.viewModel;
                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    ObservableField<CampaignListItem> item = viewModel2.getItem();
                    final boolean itemNotNull2 = ((item) != (null)) ? true : false;
                    if (itemNotNull2) {
                        viewModel2.onBannerShown(item.get());
                    }
                }
                break;
            // Share button: onBannerHidden receives the current item.
            case 3:
                boolean viewModelJavaLangObjectNull3 = false;
                CampaignListItemForwarder viewModel3 = this.viewModel;
                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    ObservableField<CampaignListItem> item = viewModel3.getItem();
                    final boolean itemNotNull3 = ((item) != (null)) ? true : false;
                    if (itemNotNull3) {
                        viewModel3.onBannerHidden(item.get());
                    }
                }
                break;
            // Action button: onBannerRemoved receives the current item.
            case 4:
                boolean viewModelJavaLangObjectNull4 = false;
                CampaignListItemForwarder viewModel4 = this.viewModel;
                viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {
                    ObservableField<CampaignListItem> item = viewModel4.getItem();
                    final boolean itemNotNull4 = ((item) != (null)) ? true : false;
                    if (itemNotNull4) {
                        viewModel4.onBannerRemoved(item.get());
                    }
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a field change made during binding survives for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemDownloaded = false;
        String title = null;
        Date publicDate = null;
        Uri thumbnailUrl = null;
        boolean itemNotDownloaded = false;
        CampaignListItemForwarder forwarder = viewModel;
        ObservableField<CampaignListItem> Item = null;
        // 0x7 covers all three bits, so a replaced item, a new forwarder or invalidateAll each
        // re-read the item field and re-register slot 0.
        if ((dirtyFlags & 0x7L) != 0) {
            if (forwarder != null) {
                Item = forwarder.getItem();
            }
            // Re-registers slot 0 on the current forwarder's field, so later set calls on it route
            // to onItemChanged.
            updateRegistration(0, Item);
            CampaignListItem item = null;
            if (Item != null) {
                item = Item.get();
            }
            // Without an item, downloaded stays false and title, date and thumbnail stay null, and
            // those nulls are passed to the views.
            final boolean itemJavaLangObjectNull1 = ((item) != (null)) ? true : false;
            if (itemJavaLangObjectNull1) {
                itemDownloaded = item.isDownloaded();
                title = item.getTitle();
                publicDate = item.getPublicDate();
                thumbnailUrl = item.getThumbnailUrl();
            }
            // Computed after the null check, so a missing item yields true here.
            itemNotDownloaded = !itemDownloaded;
        }
        // The listeners are final and belong to this binding rather than to the forwarder, so they
        // are attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.favoriteButton.setOnClickListener(this.clickListener1);
            this.shareButton.setOnClickListener(this.clickListener3);
            this.readButton.setOnClickListener(this.clickListener2);
            this.actionButton.setOnClickListener(this.clickListener4);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // share and action buttons only for downloaded items, read button otherwise
            ViewExtensionsKt.setVisible(this.shareButton, itemDownloaded);
            ViewExtensionsKt.setVisible(this.readButton, itemNotDownloaded);
            // titleText receives the public date, and subtitleText below receives the title.
            ViewExtensionsKt.setFormattedDate(this.titleText, publicDate);
            ViewExtensionsKt.setVisible(this.actionButton, itemDownloaded);
            ViewExtensionsKt.loadImage(this.thumbnail, thumbnailUrl);
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 alone is enough, because both update masks include it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CampaignListItemForwarder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 falls in mask 0x7, so a new forwarder's item field is re-read on the next pass.
            // The 2 passed to notifyPropertyChanged is the id that setVariable accepts.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private ItemDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 1 is the number of observable registration slots; only the item field is observed.
        super(bindingComponent, root, 1, (ImageButton) bindings[4], (Button) bindings[6], (Button) bindings[5], (TextView) bindings[3], (Button) bindings[7], (ImageView) bindings[1], (TextView) bindings[2]);
        this.favoriteButton.setTag(null);
        this.shareButton.setTag(null);
        this.readButton.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.thumbnail.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // These numbers are what onClick switches on. invalidateAll then sets 0x4 so the first
        // pass attaches the listeners to the buttons.
        this.clickListener2 = new ClickHandler(this, 2);
        this.clickListener3 = new ClickHandler(this, 3);
        this.clickListener1 = new ClickHandler(this, 1);
        this.clickListener4 = new ClickHandler(this, 4);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, made on the forwarder's item field.
        switch(localFieldId) {
            case 0 :
                return onItemChanged((ObservableField<CampaignListItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 sets the forwarder; any other id returns false.
        if (2 == variableId) {
            setViewModel((CampaignListItemForwarder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

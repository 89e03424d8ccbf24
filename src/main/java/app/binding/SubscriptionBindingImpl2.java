/*
 * Binds a subscription screen to a SubscriptionViewModel: a plan image loaded from a Uri, a check
 * banner chosen by trial state, and a purchase button whose label and enabled state follow
 * subscription state and whose click goes to the view model. The view model's three StateFlows are
 * observed in slots 0 to 2, and a change in one sets its dirty bit. executeBindings reads,
 * re-registers and applies only what the pending bits cover. The static section views are only
 * looked up and exposed through the base class; no data is bound to them here.
 */
package app.binding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.binding.adapters.ViewExtensionsKt;
import callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SubscriptionBindingImpl2 extends SubscriptionBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Shared click listener for the purchase button, built with this binding as callback and id 1,
     * and attached only on a full rebind.
     */
    private final View.OnClickListener mCallback;
    /**
     * Dirty bits are 1 image Uri, 2 trial, 4 subscribed, 8 view model replaced and 16 full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps layout ids to array positions for mapBindings, so views without bound expressions
        // land at fixed indices 4 to 20 that the super call casts by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.section_01, 5);
        sViewsWithIds.put(R.id.section_01_header, 6);
        sViewsWithIds.put(R.id.section_01_body, 7);
        sViewsWithIds.put(R.id.section_01_barrier, 8);
        sViewsWithIds.put(R.id.section_border_01, 9);
        sViewsWithIds.put(R.id.section_02, 10);
        sViewsWithIds.put(R.id.section_02_header, 11);
        sViewsWithIds.put(R.id.section_02_body, 12);
        sViewsWithIds.put(R.id.section_02_barrier, 13);
        sViewsWithIds.put(R.id.section_border_02, 14);
        sViewsWithIds.put(R.id.section_03, 15);
        sViewsWithIds.put(R.id.section_03_header, 16);
        sViewsWithIds.put(R.id.section_03_body, 17);
        sViewsWithIds.put(R.id.section_border_03, 18);
        sViewsWithIds.put(R.id.subscription_notice_title, 19);
        sViewsWithIds.put(R.id.subscription_notice_body, 20);
    }

    public SubscriptionBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // The array size 21 covers the root at 0, the three bound views at 1 to 3 and the mapped
        // ids at 4 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private SubscriptionBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed flows; each cast depends on the index given in the static
        // map, so moving one entry means moving the matching argument here.
        super(bindingComponent, root, 3, (ImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[5], (Barrier) bindings[8], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[10], (Barrier) bindings[13], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[16], (View) bindings[9], (View) bindings[14], (View) bindings[18], (Button) bindings[3], (TextView) bindings[20], (TextView) bindings[19], (Toolbar) bindings[4]);
        this.planIcon.setTag(null);
        this.checkIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.purchaseButton.setTag(null);
        this.setRootTag(root);
        // The listener must exist before invalidateAll, because the pending full rebind is what
        // attaches it.
        this.mCallback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 matches every mask in executeBindings, including 0x10, the only one that
            // attaches the click listener.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted; other ids return false.
        if (2 == variableId) {
            this.setViewModel((SubscriptionViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(SubscriptionViewModel newViewModel) {
        this.viewModel = newViewModel;
        synchronized (this) {
            // Bit 8 sits in masks 0x19, 0x1a and 0x1c, so all three flows are re-read from the new
            // model, but the click listener is not re-attached because 0x10 stays clear.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateStateFlowRegistration calls: 0 image Uri, 1 trial, 2 subscribed.
        switch (localFieldId) {
            case 0:
                return onChangeBookImageUrl((StateFlow<Uri>) object, fieldId);
            case 1:
                return onChangeViewModelTrial((StateFlow<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelSubscribed((StateFlow<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBookImageUrl(StateFlow<Uri> observableValue, int fieldId) {
        // fieldId 0 signals that the flow emitted a new value; other ids are reported as no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTrial(StateFlow<Boolean> observableValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubscribed(StateFlow<Boolean> observableValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles clicks on the purchase button.
     */
    @Override
    public final void onClick(int id, View view) {
        // The id passed in is not consulted, and a click while no view model is set does nothing.
        SubscriptionViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onSubscribeClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock, so emissions during binding schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        SubscriptionViewModel viewModel = this.viewModel;
        Uri viewModelImageUrl = null;
        boolean viewModelTrial = false;
        String viewModelSubscribedRegisterText = null;
        boolean viewModelSubscribedRegisterButtonEnabled = false;
        Drawable checkIconDrawable = null;

        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                // A null view model gives a null flow, which unregisters slot 0 and hands a null
                // Uri to loadImage.
                StateFlow<Uri> imageUrl = (viewModel != null) ? viewModel.getBookImageUrl() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, imageUrl);
                viewModelImageUrl = (imageUrl != null) ? imageUrl.getValue() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                StateFlow<Boolean> isTrial = (viewModel != null) ? viewModel.isTrial() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isTrial);
                // A null or missing trial value counts as false, which selects the regular banner.
                viewModelTrial = safeUnbox((isTrial != null) ? isTrial.getValue() : null);
                if ((dirtyFlags & 0x1aL) != 0L) {
                    dirtyFlags |= viewModelTrial ? 0x100L : 0x80L;
                }
                Context checkIconContext = null;
                if (viewModelTrial) {
                    checkIconContext = this.checkIcon.getContext();
                } else {
                    checkIconContext = this.checkIcon.getContext();
                }
                // Example: trial true selects subscription_banner_trial, false selects
                // subscription_banner, resolved through AppCompatResources with the icon's
                // context.
                int checkIconDrawableRes = viewModelTrial ? R.drawable.subscription_banner_trial : R.drawable.subscription_banner;
                checkIconDrawable = AppCompatResources.getDrawable(checkIconContext, checkIconDrawableRes);
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                StateFlow<Boolean> isSubscribed = (viewModel != null) ? viewModel.isSubscribed() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isSubscribed);
                // A missing value unboxes to false, so the button stays enabled with the purchase
                // label until a value arrives.
                boolean viewModelSubscribed = safeUnbox((isSubscribed != null) ? isSubscribed.getValue() : null);
                if ((dirtyFlags & 0x1cL) != 0L) {
                    dirtyFlags |= viewModelSubscribed ? 0x40L : 0x20L;
                }
                Resources purchaseButtonRes = this.purchaseButton.getResources();
                // Example: subscribed true gives the subscription_registered text and disables the
                // button; false gives subscription_button and enables it.
                int purchaseButtonString = viewModelSubscribed ? R.string.subscription_registered : R.string.subscription_button;
                viewModelSubscribedRegisterText = purchaseButtonRes.getString(purchaseButtonString);
                viewModelSubscribedRegisterButtonEnabled = !viewModelSubscribed;
            }
        }

        // Each view is written only when its own bit, bit 8 or bit 16 is set.
        if ((dirtyFlags & 0x19L) != 0L) {
            ViewExtensionsKt.loadImage(this.planIcon, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, checkIconDrawable);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.purchaseButton.setEnabled(viewModelSubscribedRegisterButtonEnabled);
            TextViewBindingAdapter.setText(this.purchaseButton, viewModelSubscribedRegisterText);
        }
        // Only invalidateAll sets bit 16, so the listener is attached on the first pass and after
        // each full invalidation, never on a value change.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.purchaseButton.setOnClickListener(this.mCallback);
        }
    }
}

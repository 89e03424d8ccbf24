/*
 * Binds a subscription screen to a SubscriptionViewModel. Three StateFlows (book image URL, trial,
 * subscribed) drive the plan icon, the banner drawable on checkIcon, and the purchase button's
 * enabled state and text. A click on the purchase button calls onSubscribeClick. setViewModel,
 * invalidateAll and the onChange handlers only set bits in mDirtyFlags and lead to a rebind;
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. Bits: 0x1 image URL, 0x2 trial, 0x4 subscribed, 0x8 view model, 0x10 full refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;
import androidx.appcompat.content.res.AppCompatResources;
import app.binding.adapters.ViewExtensionsKt;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionViewModel;

public class SubscriptionBindingImpl extends SubscriptionBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills, so views without binding
     * expressions are still found by id. Slots 0 to 3 are not listed here and are found through
     * their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.toolbar, 4);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_01, 5);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_01_header, 6);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_01_body, 7);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_border_01, 8);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_02, 9);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_02_header, 10);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_02_body, 11);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_border_02, 12);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_03, 13);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_03_header, 14);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_03_body, 15);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.section_border_03, 16);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.subscription_notice_title, 17);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.subscription_notice_body, 18);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener subscribeClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the bindings array, one slot for each index 0 to 18 used by the other
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields and matches slots 0 to 2 in onFieldChange. The
        // two Barrier arguments get null because no array slot is assigned to them.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Barrier) null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[16]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the binding tags used to find these views; setRootTag then ties this binding to
        // the root view.
        this.planIcon.setTag(null);
        this.checkIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.purchaseButton.setTag(null);
        setRootTag(root);
        // listeners
        subscribeClickListener = new ClickHandler(this, 1);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Overwrites rather than adds to the pending bits. 0x10 is in every mask tested in
     * executeBindings, so the next pass recomputes and reapplies everything, including the click
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Only variable id 2 is accepted and routed to setViewModel; any other id changes nothing and
     * returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((SubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is part of all three value masks, so a new model makes the next pass re-read and
     * re-register all three flows. The click listener is not reattached, and onClick reads
     * this.viewModel at click time instead. notifyPropertyChanged uses the same id 2 that
     * setVariable maps here.
     */
    @Override
    public void setViewModel(SubscriptionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot a flow was registered under in executeBindings: 0 image URL, 1
     * trial, 2 subscribed. A true result lets the base class schedule a rebind; an unknown slot
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBookImageUrl((StateFlow<android.net.Uri>) object, fieldId);
            case 1 :
                return onChangeTrial((StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSubscribed((StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; it sets bit 0x1 so the next pass reloads just the plan
     * icon.
     */
    private boolean onChangeBookImageUrl(StateFlow<android.net.Uri> viewModelBookImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 so the next pass recomputes only the banner drawable.
     */
    private boolean onChangeTrial(StateFlow<java.lang.Boolean> viewModelTrial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 so the next pass updates only the purchase button's enabled state and text.
     */
    private boolean onChangeSubscribed(StateFlow<java.lang.Boolean> viewModelSubscribed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock before any view work. A change that
        // arrives while views are being updated then sets fresh bits for another pass instead of
        // being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every branch of this pass uses the same model.
        SubscriptionViewModel viewModel = this.viewModel;
        android.net.Uri viewModelBookImageUrlGet = null;
        android.graphics.drawable.Drawable viewModelTrialBannerDrawable = null;
        boolean viewModelSubscribedNot = false;
        java.lang.Boolean viewModelSubscribedNotGet = null;
        java.lang.Boolean viewModelTrialGet = null;
        boolean viewModelTrialGetAsBoolean = false;
        java.lang.Boolean viewModelSubscribedGet = null;
        StateFlow<android.net.Uri> viewModelBookImageUrl = null;
        StateFlow<java.lang.Boolean> viewModelSubscribed = null;
        StateFlow<java.lang.Boolean> viewModelTrial = null;
        boolean viewModelSubscribedGetAsBoolean = false;
        java.lang.String viewModelSubscribedResourcesGetStringViewModelSubscribedPurchaseButtonStringR = null;

        // 0x1f is the union of all five bits. Each branch below tests its own flow bit plus the
        // model bit 0x8 and the refresh bit 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x08 | 0x01: a new image URL, a new model or a full refresh.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookImageUrl
                        viewModelBookImageUrl = viewModel.getBookImageUrl();
                    }
                    // Re-registering slot 0 on every run of this branch keeps the observer on the
                    // current model's flow. With a null model this passes null, which drops the
                    // old registration.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelBookImageUrl);


                    if (viewModelBookImageUrl != null) {
                        // read viewModel.bookImageUrl.get()
                        viewModelBookImageUrlGet = viewModelBookImageUrl.getValue();
                    }
            }
            // 0x1a = 0x10 | 0x08 | 0x02.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trial
                        viewModelTrial = viewModel.isTrial();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelTrial);


                    if (viewModelTrial != null) {
                        // read viewModel.trial.get()
                        viewModelTrialGet = viewModelTrial.getValue();
                    }


                    // read safeUnbox(viewModel.trial.get())
                    viewModelTrialGetAsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTrialGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelTrialGetAsBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // safeUnbox turns a null model, flow or value into false. So the banner is
                // subscription_banner_trial only when the trial flow holds true, and
                // subscription_banner otherwise.
                if(viewModelTrialGetAsBoolean) {
                        viewModelTrialBannerDrawable = AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.subscription_banner_trial);
                }
                else {
                        viewModelTrialBannerDrawable = AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.subscription_banner);
                }
            }
            // 0x1c = 0x10 | 0x08 | 0x04.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subscribed
                        viewModelSubscribed = viewModel.isSubscribed();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSubscribed);


                    if (viewModelSubscribed != null) {
                        // read viewModel.subscribed.get()
                        viewModelSubscribedGet = viewModelSubscribed.getValue();
                    }


                    // read safeUnbox(viewModel.subscribed.get())
                    viewModelSubscribedGetAsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubscribedGet);
                    // read !safeUnbox(viewModel.subscribed.get())
                    viewModelSubscribedNot = !viewModelSubscribedGetAsBoolean;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelSubscribedGetAsBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read safeUnbox(!safeUnbox(viewModel.subscribed.get()))
                viewModelSubscribedNotGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubscribedNot);
                // Subscribed true gives a disabled button reading subscription_registered. False
                // or null gives an enabled button reading subscription_button, so an unknown state
                // still leaves purchase available.
                if(viewModelSubscribedGetAsBoolean) {
                        viewModelSubscribedResourcesGetStringViewModelSubscribedPurchaseButtonStringR = purchaseButton.getResources().getString(R.string.subscription_registered);
                }
                else {
                        viewModelSubscribedResourcesGetStringViewModelSubscribedPurchaseButtonStringR = purchaseButton.getResources().getString(R.string.subscription_button);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // The URL is null when the model, the flow or its current value is null.
            ViewExtensionsKt.loadImage(this.planIcon, viewModelBookImageUrlGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, viewModelTrialBannerDrawable);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The enabled state and the text come from the same subscribed value read in this
            // pass, so they always agree.
            this.purchaseButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubscribedNotGet));
            TextViewBindingAdapter.setText(this.purchaseButton, viewModelSubscribedResourcesGetStringViewModelSubscribedPurchaseButtonStringR);
        }
        // Only a full refresh attaches the listener; changing the view model does not reattach it.
        if ((dirtyFlags & 0x10L) != 0) {

            this.purchaseButton.setOnClickListener(this.subscribeClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SubscriptionViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The model is checked at click time, so a click with no view model bound does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.onSubscribeClick();
        }
    }
}

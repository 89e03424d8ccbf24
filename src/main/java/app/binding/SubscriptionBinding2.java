/*
 * Binds the subscription screen to SubscriptionViewModel. The bookImageUrl, isTrial and
 * isSubscribed StateFlows are observed as local fields 0, 1 and 2, and each sets its own dirty
 * bit; setViewModel sets 0x8 and invalidateAll sets 0x10. executeBindings passes the image URI to
 * loadImage, picks the banner drawable from the trial flag, and sets the purchase button's text
 * and enabled state from the subscribed flag. Clicks on the purchase button reach onClick through
 * a ClickHandler built with source id 1, and onClick forwards them to the view model's
 * onSubscribeClick when a view model is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SubscriptionBinding2 extends SubscriptionBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the ids of views with no binding expression to slots 4 to 20; slots 0 to 3 hold the
        // tagged views the constructor takes directly.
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

    // views
    @NonNull
    private final LinearLayout root;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SubscriptionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the four tagged views plus the 17 id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private SubscriptionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call passes local field count 3 and hands each slot to the matching base-class
        // view field; the inline names show which slot goes where.
        super(bindingComponent,
                root,
                3,
                /* bookImageView */ (ImageView) bindings[2],
                /* checkIcon */ (ImageView) bindings[1],
                /* intro1 */ (TextView) bindings[5],
                /* intro1Barrier */ (Barrier) bindings[8],
                /* intro1Text */ (TextView) bindings[7],
                /* intro1Title */ (TextView) bindings[6],
                /* intro2 */ (TextView) bindings[10],
                /* intro2Barrier */ (Barrier) bindings[13],
                /* intro2Items */ (TextView) bindings[12],
                /* intro2Title */ (TextView) bindings[11],
                /* intro3 */ (TextView) bindings[15],
                /* intro3Items */ (TextView) bindings[17],
                /* intro3Title */ (TextView) bindings[16],
                /* intro1Border */ (View) bindings[9],
                /* intro2Border */ (View) bindings[14],
                /* intro3Border */ (View) bindings[18],
                /* purchaseButton */ (Button) bindings[3],
                /* subscriptionNoticeBody */ (TextView) bindings[20],
                /* subscriptionNoticeTitle */ (TextView) bindings[19],
                /* toolbar */ (Toolbar) bindings[4]);
        // Only the views in slots 0 to 3 are tagged, and each is untagged once captured.
        this.planIcon.setTag(null);
        this.checkIcon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.purchaseButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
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
            // Assigns 0x10, which every mask in executeBindings includes, so a full pass refreshes
            // the image, banner, button state and click listener.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateStateFlowRegistration calls in executeBindings: 0 is the book
        // image, 1 the trial flag, 2 the subscribed flag.
        switch (localFieldId) {
            case 0: {
                return onChangeBookImageUrl((StateFlow<Uri>) object, fieldId);
            }
            case 1: {
                return onChangeTrial((StateFlow<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeSubscribed((StateFlow<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeBookImageUrl(StateFlow<Uri> BookImageUrl, int fieldId) {
        // Bit 0x1 is only in the 0x19 mask, so a new image URL reloads the image alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTrial(StateFlow<Boolean> Trial, int fieldId) {
        // Bit 0x2 selects the 0x1a branch, which swaps the banner drawable.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubscribed(StateFlow<Boolean> Subscribed, int fieldId) {
        // Bit 0x4 selects the 0x1c branch, which updates the purchase button's text and enabled
        // state.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SubscriptionViewModel ViewModel) {
        // Bit 0x8 is in every flow mask, so a new view model re-registers all three flows and
        // refreshes every bound view; the click listener is not set again because onClick reads
        // this.viewModel at click time.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 2, the id passed to notifyPropertyChanged; any other id returns
        // false.
        if (2 == variableId) {
            setViewModel((SubscriptionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a flow emission during this pass schedules a new pass
        // instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable viewModelIsTrialBanner = null;
        Uri viewModelBookImageUrlGetValue = null;
        boolean viewModelIsSubscribedNot = false;
        boolean safeUnboxViewModelIsSubscribedGetValue = false;
        boolean safeUnboxViewModelIsTrialGetValue = false;
        String purchaseButtonText = null;
        Boolean viewModelIsTrialGetValue = null;
        StateFlow<Uri> viewModelBookImageUrl = null;
        Boolean viewModelIsSubscribedGetValue = null;
        StateFlow<Boolean> viewModelIsTrial = null;
        StateFlow<Boolean> viewModelIsSubscribed = null;
        SubscriptionViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    // A null view model leaves the flow null; registering null removes the
                    // previous subscription, and loadImage then receives a null Uri.
                    if (viewModel != null) {
                        // read viewModel.bookImageUrl
                        viewModelBookImageUrl = viewModel.getBookImageUrl();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelBookImageUrl);


                if (viewModelBookImageUrl != null) {
                    // read viewModel.bookImageUrl.getValue()
                    viewModelBookImageUrlGetValue = viewModelBookImageUrl.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTrial()
                        viewModelIsTrial = viewModel.isTrial();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsTrial);


                if (viewModelIsTrial != null) {
                    // read viewModel.isTrial().getValue()
                    viewModelIsTrialGetValue = viewModelIsTrial.getValue();
                }

                // A null flow or null value unboxes to false, so the non-trial banner is chosen.
                safeUnboxViewModelIsTrialGetValue = ViewDataBinding.safeUnbox(viewModelIsTrialGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(safeUnboxViewModelIsTrialGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // trial users get their own banner
                viewModelIsTrialBanner = safeUnboxViewModelIsTrialGetValue ? androidx.appcompat.content.res.AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.subscription_banner_trial) : androidx.appcompat.content.res.AppCompatResources.getDrawable(checkIcon.getContext(), R.drawable.subscription_banner);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSubscribed()
                        viewModelIsSubscribed = viewModel.isSubscribed();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelIsSubscribed);


                if (viewModelIsSubscribed != null) {
                    // read viewModel.isSubscribed().getValue()
                    viewModelIsSubscribedGetValue = viewModelIsSubscribed.getValue();
                }

                // A missing view model counts as not subscribed: the button shows
                // subscription_button and stays enabled.
                safeUnboxViewModelIsSubscribedGetValue = ViewDataBinding.safeUnbox(viewModelIsSubscribedGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(safeUnboxViewModelIsSubscribedGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // Example: isSubscribed emits true and sets 0x4; 0x4 & 0x1c is nonzero, so the
                // text becomes subscription_registered and the button is disabled, while the 0x19
                // and 0x1a branches are skipped.
                purchaseButtonText = purchaseButton.getResources().getString(safeUnboxViewModelIsSubscribedGetValue ? R.string.subscription_registered : R.string.subscription_button);
                // the button is only enabled while not yet subscribed
                viewModelIsSubscribedNot = ViewDataBinding.safeUnbox(Boolean.valueOf(!safeUnboxViewModelIsSubscribedGetValue));
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {

            // Runs on a URL change, a new view model or a full invalidation, all covered by mask
            // 0x19.
            ViewExtensionsKt.loadImage(this.planIcon, viewModelBookImageUrlGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The drawable is resolved with checkIcon's context in the 0x1a branch above, so it is
            // set only when that branch ran.
            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, viewModelIsTrialBanner);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.purchaseButton.setEnabled(viewModelIsSubscribedNot);
            TextViewBindingAdapter.setText(this.purchaseButton, purchaseButtonText);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener never changes, so it is attached only on a full invalidation; it stays
            // attached when the view model becomes null because onClick checks for null.
            this.purchaseButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        SubscriptionViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSubscribeClick();
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a campaign view model to four views: a title, a thumbnail, a date and a price. It uses a
 * long of dirty bits: 0x1 means the observed campaign LiveData changed, 0x2 means a new view model
 * was set, and 0x4 means a full invalidation. setViewModel, LiveData callbacks and invalidateAll
 * only set bits and request a rebind. executeBindings later takes and clears the bits, re-reads
 * the campaign and pushes its fields into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CampaignInfoBinding2 extends CampaignInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x4.
     * Either way, the first executeBindings does a full pass.
     */
    private long mDirtyFlags = -1L;

    public CampaignInfoBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views. From the casts below, index 0 is the root, 1 the
        // thumbnail, 2 the price, 3 the title and 4 the date.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CampaignInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is declared: slot 0, the campaign LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find the views leaves the views untagged once
        // binding is set up.
        this.titleView.setTag(null);
        this.thumbnailView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so only bit 0x4 remains. That still falls
                // inside the 0x7 mask, so every view is refreshed.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 2 is accepted. Any other ID leaves the binding unchanged and returns
        // false.
        if (2 == variableId) {
            setViewModel((jp.co.brimeren.kodansha.morning.weekly.campaign.info.CampaignInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.co.brimeren.kodansha.morning.weekly.campaign.info.CampaignInfoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property ID 2, the same ID setVariable uses for the view model, so observers of
        // this binding learn it was replaced.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot. A change reported for any other slot is
                // ignored.
                return onChangeCampaignInfo((androidx.lifecycle.LiveData<jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCampaignInfo(androidx.lifecycle.LiveData<jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign> ViewModelCampaignInfo, int fieldId) {
        // Only field ID 0 marks the campaign dirty. Any other field ID returns false without
        // scheduling a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives while
            // bindings run sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCampaignInfoGetValuePeriod = null;
        jp.co.brimeren.kodansha.morning.weekly.campaign.info.CampaignInfoViewModel viewModel = this.viewModel;
        jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign viewModelCampaignInfoGetValue = null;
        java.lang.String viewModelCampaignInfoGetValueDescription = null;
        androidx.lifecycle.LiveData<jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign> viewModelCampaignInfo = null;
        java.lang.String viewModelCampaignInfoGetValueNotice = null;
        android.net.Uri viewModelCampaignInfoGetValueImageUrl = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.campaign
                        viewModelCampaignInfo = viewModel.getCampaign();
                    }
                    // Registering slot 0 on each pass keeps the observer on the current view
                    // model's LiveData. When the view model is replaced, the new LiveData becomes
                    // the observed one.
                    updateLiveDataRegistration(0, viewModelCampaignInfo);


                    if (viewModelCampaignInfo != null) {
                        // read viewModel.campaign.getValue()
                        viewModelCampaignInfoGetValue = viewModelCampaignInfo.getValue();
                    }


                    // With no view model, no LiveData or no value, all four fields stay null, and
                    // the views are given null text and a null image URL.
                    if (viewModelCampaignInfoGetValue != null) {
                        // read viewModel.campaign.getValue().period
                        viewModelCampaignInfoGetValuePeriod = viewModelCampaignInfoGetValue.getPeriod();
                        // read viewModel.campaign.getValue().description
                        viewModelCampaignInfoGetValueDescription = viewModelCampaignInfoGetValue.getDescription();
                        // read viewModel.campaign.getValue().notice
                        viewModelCampaignInfoGetValueNotice = viewModelCampaignInfoGetValue.getNotice();
                        // read viewModel.campaign.getValue().imageUrl
                        viewModelCampaignInfoGetValueImageUrl = viewModelCampaignInfoGetValue.getImageUrl();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Fields are mapped as they stand: description goes to titleView, notice to dateView,
            // imageUrl to thumbnailView and period to priceView.
            this.titleView.setText(viewModelCampaignInfoGetValueDescription);
            app.binding.adapters.ViewExtensionsKt.loadImage(this.thumbnailView, viewModelCampaignInfoGetValueImageUrl);
            this.dateView.setText(viewModelCampaignInfoGetValueNotice);
            // The library adapter compares the new text with the current text and skips the update
            // when they are equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, viewModelCampaignInfoGetValuePeriod);
        }
    }
}

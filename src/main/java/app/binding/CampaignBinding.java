/*
 * Binds a campaign screen's close button, collapsing-toolbar title and progress bar to three
 * LiveData values of a CampaignViewModel. LiveData changes reach onFieldChange, which uses the
 * registration slot to pick a handler; each handler ORs one bit into the shared dirtyFlags while
 * holding the object's lock. setViewModel and invalidateAll add their own bits and request a
 * rebind. executeBindings then snapshots and clears the flags, re-reads and re-registers only the
 * LiveData whose bits are set, and pushes the values to the views. A close-button click comes back
 * through onClick and is forwarded to the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.binding.adapters.ViewExtensionsKt;
import callback.ClickHandler;
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign;
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;

public class CampaignBinding extends AbstractCampaignBinding implements ClickHandler.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the four views that have no expressions binding-array slots 4 to 7, so mapBindings
     * places them where the private constructor casts them.
     */
    private static final SparseIntArray viewIds;
    static {
        // views without binding expressions, mapped to their binding index
        viewIds = new SparseIntArray();
        viewIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.coordinator, 4);
        viewIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.information, 5);
        viewIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.toolbar, 6);
        viewIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.pager, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener1;

    @NonNull
    private final CollapsingToolbarLayout toolbarLayout;

    @NonNull
    private final ProgressBar progressBar;
    /**
     * Bits: 0x1 subscribed LiveData, 0x2 campaign LiveData, 0x4 loading LiveData, 0x8 view model,
     * 0x10 full invalidation. Starting at -1 marks everything dirty until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long dirtyFlags = -1L;

    public CampaignBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root ConstraintLayout, 1 collapsing toolbar, 2 progress bar, 3 close
        // button, then 4 to 7 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    /**
     * Handler for slot 1, the campaign LiveData. fieldId 0 means the value itself changed, so it
     * marks 0x2 and the next pass refreshes the toolbar title; any other fieldId returns false.
     */
    private boolean onTitleChanged(LiveData<Campaign> liveDataField, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Handler for slot 0, which is registered on the subscribed LiveData. A value change marks
     * 0x1, and only the progress bar block reads that bit.
     */
    private boolean onVisibilityChanged(LiveData<java.lang.Boolean> liveDataField, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Handler for slot 2, which is registered on the loading LiveData. A change marks 0x4, which
     * drives the close button's visibility.
     */
    private boolean onEnabledChanged(LiveData<java.lang.Boolean> liveDataField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(int number, View __internalView) {
        // localize variables for thread safety
        CampaignViewModel viewModel = this.viewModel;
        final boolean campaignViewModelJavaLangObjectNullLocalVaraible = (viewModel) != (null);
        if (campaignViewModelJavaLangObjectNullLocalVaraible) {
            viewModel.emitShown();
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CampaignViewModel viewModel = this.viewModel;
        java.lang.Boolean loadingT1JavaLangBooleanNull = null;
        java.lang.String tTitle = null;
        boolean loadingT1Boolean = false;
        boolean tSubscribedBoolean = false;
        java.lang.Boolean subscribedT0JavaLangBooleanNull = null;
        LiveData<Campaign> tCampaignLiveDataCampaign = null;
        LiveData<java.lang.Boolean> loadingT1JavaLangBoolean = null;
        Campaign tCampaignCampaign = null;
        LiveData<java.lang.Boolean> subscribedT0JavaLangBoolean = null;
        // 0x1f covers every bit. Each sub-block tests its own LiveData bit together with 0x8 and
        // 0x10, so a new view model or invalidateAll re-reads all three values.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    subscribedT0JavaLangBoolean = viewModel.getSubscribed();
                }
                // Registers slot 0 on whichever LiveData the current view model returns, so later
                // updates from it route to onVisibilityChanged.
                updateLiveDataRegistration(0, subscribedT0JavaLangBoolean);
                if (subscribedT0JavaLangBoolean != null) {
                    subscribedT0JavaLangBooleanNull = subscribedT0JavaLangBoolean.getValue();
                }
                // safeUnbox turns a null value into false, so with no view model or no value yet,
                // setVisible receives false for the progress bar.
                tSubscribedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(subscribedT0JavaLangBooleanNull);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    tCampaignLiveDataCampaign = viewModel.getCampaign();
                }
                updateLiveDataRegistration(1, tCampaignLiveDataCampaign);
                if (tCampaignLiveDataCampaign != null) {
                    tCampaignCampaign = tCampaignLiveDataCampaign.getValue();
                }
                // With no campaign value, tTitle stays null and null is what setTitle receives.
                if (tCampaignCampaign != null) {
                    tTitle = tCampaignCampaign.getTitle();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    loadingT1JavaLangBoolean = viewModel.getLoading();
                }
                updateLiveDataRegistration(2, loadingT1JavaLangBoolean);
                if (loadingT1JavaLangBoolean != null) {
                    loadingT1JavaLangBooleanNull = loadingT1JavaLangBoolean.getValue();
                }
                boolean safeUnboxFind = androidx.databinding.ViewDataBinding.safeUnbox(loadingT1JavaLangBooleanNull);
                // the close button is shown while not loading
                final boolean safeUnboxDoSomething = !safeUnboxFind;
                // Worked example: loading null unboxes to false, is negated to true, and
                // setVisible receives true.
                loadingT1Boolean = androidx.databinding.ViewDataBinding.safeUnbox(safeUnboxDoSomething);
            }
        }
        // The listener is final and does not depend on the view model, so it is attached only on
        // full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            this.closeButton.setOnClickListener(this.clickListener1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewExtensionsKt.setVisible(this.closeButton, loadingT1Boolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.toolbarLayout.setTitle(tTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewExtensionsKt.setVisible(this.progressBar, tSubscribedBoolean);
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
            // Assigns rather than ORs. 0x10 on its own selects every update block, because each
            // block's mask includes 0x10.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases match the updateLiveDataRegistration slots: 0 subscribed, 1 campaign, 2
        // loading.
        switch(localFieldId) {
            case 0 :
                return onVisibilityChanged((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTitleChanged((LiveData<Campaign>) object, fieldId);
            case 2 :
                return onEnabledChanged((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CampaignViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of all three LiveData masks, so swapping the view model re-reads
            // subscribed, campaign and loading on the rebind. The 2 passed to
            // notifyPropertyChanged is the same id that setVariable accepts.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private CampaignBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 is the number of LiveData registration slots, matching onFieldChange's cases. Slots 3
        // to 7 are cast to Button, CoordinatorLayout, FrameLayout, FrameLayout and Toolbar for the
        // superclass.
        super(bindingComponent, root, 3, (Button) bindings[3], (CoordinatorLayout) bindings[4], (FrameLayout) bindings[5], (FrameLayout) bindings[7], (Toolbar) bindings[6]);
        // Clearing each tag removes the binding marker that mapBindings used to locate the view.
        this.closeButton.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.toolbarLayout = ((CollapsingToolbarLayout) bindings[1]);
        this.toolbarLayout.setTag(null);
        this.progressBar = ((ProgressBar) bindings[2]);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Id 1 is what onClick receives. invalidateAll follows so that the first executeBindings
        // attaches this listener.
        this.clickListener1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted; other ids return false so the caller
        // learns the variable is not part of this layout.
        if (2 == variableId) {
            setViewModel((CampaignViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

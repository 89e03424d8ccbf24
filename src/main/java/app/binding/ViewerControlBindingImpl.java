/*
 * Binds the viewer's control bar to a ViewerControlViewModel. Five StateFlows from the model
 * (status, campaigns, seekPosition, currentPage, pages) are registered in slots 0 to 4 and drive
 * visibility, enabled states, the page indicator text and the seek bar. Six click handlers feed
 * onClick, which forwards each id to one model method. setViewModel, invalidateAll and the
 * onChange handlers only set bits in mDirtyFlags, and executeBindings takes those bits, recomputes
 * the values behind them and applies them. Bits: 0x1 status, 0x2 campaigns, 0x4 seekPosition, 0x8
 * currentPage, 0x10 pages, 0x20 view model, 0x40 full refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import kotlinx.coroutines.flow.StateFlow;
import app.binding.adapters.ViewExtensionsKt;

import java.util.List;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign;
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerControlViewModel;

public class ViewerControlBindingImpl extends ViewerControlBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed, because every slot in the bindings array is filled from a view's
        // binding tag.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener viewerActionListener1;
    private final android.view.View.OnClickListener viewerActionListener2;
    private final android.view.View.OnClickListener viewerActionListener3;
    private final android.view.View.OnClickListener viewerActionListener4;
    private final android.view.View.OnClickListener viewerActionListener5;
    private final android.view.View.OnClickListener viewerActionListener6;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ViewerControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the array size for slots 0 to 8, all of which the other constructor uses.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ViewerControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed fields, one for each slot 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the binding tags used to find these views; setRootTag then ties this binding to
        // the root view.
        this.previousPageButton.setTag(null);
        this.nextPageButton.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.settingsButton.setTag(null);
        this.pageIndicator.setTag(null);
        this.pageSeekBar.setTag(null);
        this.closeButton.setTag(null);
        this.controlsContainer.setTag(null);
        setRootTag(root);
        // listeners
        viewerActionListener1 = new ClickHandler(this, 6);
        viewerActionListener2 = new ClickHandler(this, 4);
        viewerActionListener3 = new ClickHandler(this, 2);
        viewerActionListener4 = new ClickHandler(this, 1);
        viewerActionListener5 = new ClickHandler(this, 5);
        viewerActionListener6 = new ClickHandler(this, 3);
        // Schedules the first full bind by way of bit 0x40.
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x40, which every mask in executeBindings includes. The next
     * pass therefore redoes all views and reattaches all six listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
     * Id 2 is the only variable here and goes to setViewModel; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((ViewerControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every value mask, so a new model forces all five flows to be re-read and
     * re-registered. The listeners are not reattached, since they read this.viewModel at click
     * time.
     */
    @Override
    public void setViewModel(ViewerControlViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The slot matches the one passed to updateStateFlowRegistration: 0 status, 1 campaigns, 2
     * seekPosition, 3 currentPage, 4 pages. A true result lets the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProcessing((StateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCampaignList((StateFlow<List<Campaign>>) object, fieldId);
            case 2 :
                return onChangeProgress((StateFlow<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeCurrentPage((StateFlow<PageInfo>) object, fieldId);
            case 4 :
                return onChangePageList((StateFlow<List<PageInfo>>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds viewModel.getStatus(). Only fieldId 0 counts, and it sets bit 0x1 so the next
     * pass updates controlsContainer's visibility.
     */
    private boolean onChangeProcessing(StateFlow<java.lang.Boolean> viewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, campaigns: bit 0x2 leads to nextPageButton's visibility.
     */
    private boolean onChangeCampaignList(StateFlow<List<Campaign>> viewModelCampaigns, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, seekPosition: bit 0x4 leads to the seek bar's progress.
     */
    private boolean onChangeProgress(StateFlow<java.lang.Integer> viewModelSeekPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, currentPage: bit 0x8 leads to the page indicator text, playButton, closeButton and
     * rootLayout visibility.
     */
    private boolean onChangeCurrentPage(StateFlow<PageInfo> viewModelCurrentPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, pages: bit 0x10 leads to the page indicator text and the seek bar's max.
     */
    private boolean onChangePageList(StateFlow<List<PageInfo>> viewModelPages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock first. Changes that arrive during
        // view updates then set fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSeekPositionGetInt = 0;
        List<Campaign> viewModelCampaignsGet = null;
        boolean viewModelCampaignsGetIsEmpty = false;
        boolean viewModelCampaignsGetIsEmptyNot = false;
        PageInfo viewModelCurrentPageGet = null;
        List<PageInfo> viewModelPagesGet = null;
        // Read once into a local so all branches of this pass use the same model.
        ViewerControlViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelStatusGet = null;
        int viewModelPagesCount = 0;
        int viewModelPagesCountMax = 0;
        int viewModelCurrentPageGetIndex = 0;
        int viewModelCurrentPageGetIndexPlusOne = 0;
        java.lang.String pageIndicatorResourcesGetStringViewerPageFormat = null;
        java.lang.Integer viewModelSeekPositionGet = null;
        boolean viewModelStatusGetAsBoolean = false;
        boolean viewModelStatusNot = false;
        StateFlow<List<Campaign>> viewModelCampaigns = null;
        StateFlow<java.lang.Boolean> viewModelStatus = null;
        StateFlow<java.lang.Integer> viewModelSeekPosition = null;
        StateFlow<PageInfo> viewModelCurrentPage = null;
        StateFlow<List<PageInfo>> viewModelPages = null;
        java.lang.Boolean viewModelStatusNotGet = null;
        boolean viewModelCurrentPageGetCanImageShare = false;
        boolean viewModelCurrentPageGetIsCover = false;
        boolean viewModelCurrentPageGetNotNull = false;
        boolean viewModelCurrentPageGetIsCoverNot = false;

        // 0x7f covers all seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = 0x40 | 0x20 | 0x01. A null model, flow or value unboxes to false, so
            // controlsContainer is shown.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    // Re-registering on each run keeps slot 0 on the current model's flow; a null
                    // model passes null and drops the old registration.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.get()
                        viewModelStatusGet = viewModelStatus.getValue();
                    }


                    // read safeUnbox(viewModel.status.get())
                    viewModelStatusGetAsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusGet);
                    // read !safeUnbox(viewModel.status.get())
                    viewModelStatusNot = !viewModelStatusGetAsBoolean;


                // read safeUnbox(!safeUnbox(viewModel.status.get()))
                viewModelStatusNotGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusNot);
            }
            // 0x62 = 0x40 | 0x20 | 0x02.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.campaigns
                        viewModelCampaigns = viewModel.getCampaigns();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelCampaigns);


                    if (viewModelCampaigns != null) {
                        // read viewModel.campaigns.get()
                        viewModelCampaignsGet = viewModelCampaigns.getValue();
                    }


                    // A null list leaves isEmpty false, so when campaigns has no value
                    // nextPageButton is still made visible. Only a non-null empty list hides it.
                    if (viewModelCampaignsGet != null) {
                        // read viewModel.campaigns.get().isEmpty()
                        viewModelCampaignsGetIsEmpty = viewModelCampaignsGet.isEmpty();
                    }
                    // read !viewModel.campaigns.get().isEmpty()
                    viewModelCampaignsGetIsEmptyNot = !viewModelCampaignsGetIsEmpty;
            }
            // 0x64 = 0x40 | 0x20 | 0x04. A null model, flow or value unboxes to progress 0.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seekPosition
                        viewModelSeekPosition = viewModel.getSeekPosition();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSeekPosition);


                    if (viewModelSeekPosition != null) {
                        // read viewModel.seekPosition.get()
                        viewModelSeekPositionGet = viewModelSeekPosition.getValue();
                    }


                    // read safeUnbox(viewModel.seekPosition.get())
                    viewModelSeekPositionGetInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSeekPositionGet);
            }
            // 0x78 joins currentPage and pages because the indicator text needs both, so either
            // change recomputes it. The two inner masks limit the remaining work to the flow that
            // changed.
            if ((dirtyFlags & 0x78L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPage
                        viewModelCurrentPage = viewModel.getCurrentPage();
                        // read viewModel.pages
                        viewModelPages = viewModel.getPages();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelCurrentPage);
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelPages);


                    if (viewModelCurrentPage != null) {
                        // read viewModel.currentPage.get()
                        viewModelCurrentPageGet = viewModelCurrentPage.getValue();
                    }
                    if (viewModelPages != null) {
                        // read viewModel.pages.get()
                        viewModelPagesGet = viewModelPages.getValue();
                    }


                    // A null page leaves index 0, so the indicator shows page 1. For example,
                    // index 4 with 20 pages formats viewer_page_format with 5 and 20.
                    if (viewModelCurrentPageGet != null) {
                        // read viewModel.currentPage.get().index
                        viewModelCurrentPageGetIndex = viewModelCurrentPageGet.getIndex();
                    }
                    if (viewModelPagesGet != null) {
                        // read viewModel.pages.get().size()
                        viewModelPagesCount = viewModelPagesGet.size();
                    }


                    // read (viewModel.currentPage.get().index + 1)
                    viewModelCurrentPageGetIndexPlusOne = (viewModelCurrentPageGetIndex) + (1);


                    // read @string/viewer_page_format
                    pageIndicatorResourcesGetStringViewerPageFormat = pageIndicator.getResources().getString(R.string.viewer_page_format, (viewModelCurrentPageGetIndexPlusOne), viewModelPagesCount);
                // 0x70 = 0x40 | 0x20 | 0x10. With 20 pages the max is 19, so seek positions run
                // from 0 to 19; a null list gives count 0 and max -1.
                if ((dirtyFlags & 0x70L) != 0) {
                    // read (viewModel.pages.get().size() - 1)
                    viewModelPagesCountMax = (viewModelPagesCount) - (1);
                }
                // 0x68 = 0x40 | 0x20 | 0x08. With a null page, canImageShare and isCover stay
                // false, so playButton is disabled, closeButton is enabled and rootLayout gets
                // visible false.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelCurrentPageGet != null) {
                        // read viewModel.currentPage.get().canImageShare()
                        viewModelCurrentPageGetCanImageShare = viewModelCurrentPageGet.canImageShare();
                        // read viewModel.currentPage.get().isCover()
                        viewModelCurrentPageGetIsCover = viewModelCurrentPageGet.isCover();
                    }
                    // read viewModel.currentPage.get() != null
                    viewModelCurrentPageGetNotNull = (viewModelCurrentPageGet) != (null);
                    // read !viewModel.currentPage.get().isCover()
                    viewModelCurrentPageGetIsCoverNot = !viewModelCurrentPageGetIsCover;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Listener ids by view: nextPageButton 3, playButton 5, settingsButton 4, closeButton
            // 6, controlsContainer 1, previousPageButton 2. Only a full refresh attaches them.
            this.nextPageButton.setOnClickListener(this.viewerActionListener6);
            this.playButton.setOnClickListener(this.viewerActionListener5);
            this.settingsButton.setOnClickListener(this.viewerActionListener2);
            this.closeButton.setOnClickListener(this.viewerActionListener1);
            this.controlsContainer.setOnClickListener(this.viewerActionListener4);
            this.previousPageButton.setOnClickListener(this.viewerActionListener3);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            // Applied whenever currentPage or pages changes, since the text uses both.
            TextViewBindingAdapter.setText(this.pageIndicator, pageIndicatorResourcesGetStringViewerPageFormat);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Visible when the campaigns list is non-empty or null.
            ViewExtensionsKt.setVisible(this.nextPageButton, viewModelCampaignsGetIsEmptyNot);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.playButton.setEnabled(viewModelCurrentPageGetCanImageShare);
            ViewExtensionsKt.setVisible(this.rootLayout, viewModelCurrentPageGetNotNull);
            this.closeButton.setEnabled(viewModelCurrentPageGetIsCoverNot);
        }
        // Max is applied before progress because SeekBar clamps progress to its current max. In a
        // pass where both change, the reverse order could cut a new position down to the old max.
        if ((dirtyFlags & 0x70L) != 0) {

            this.pageSeekBar.setMax(viewModelPagesCountMax);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            SeekBarBindingAdapter.setProgress(this.pageSeekBar, viewModelSeekPositionGetInt);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // controlsContainer is hidden only while status holds true, and shown when it is false
            // or null.
            ViewExtensionsKt.setVisible(this.controlsContainer, androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusNotGet));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // viewModel
        ViewerControlViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Each case reads the model at click time and does nothing if none is bound; an id without
        // a case is ignored.
        switch(sourceId) {
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onOutlineClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onShareClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBookshelfClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSubscriptionClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCropClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCampaignClick();
                }
                break;
            }
        }
    }
}

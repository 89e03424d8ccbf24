/*
 * Drives a story viewer's control overlay from a StoryViewerControlViewModel: a page counter text,
 * a seek bar and four buttons. Four LiveData values are observed in slots 0 to 3: the pending
 * page, the getProgressValue maximum, the current page and the current pages. Each change sets its
 * own bit (0x1 to 0x8) in dirtyFlags, alongside 0x10 for a new view model and 0x20 for full
 * invalidation. executeBindings clears the flags under the lock and recomputes only what the set
 * bits select. Button clicks go through ClickHandler instances into onClick, and progressCallback
 * writes seek bar movement back into the pending-page LiveData.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.StoryViewerControlViewModel;
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerControlViewModel;
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerSeekBar;
import app.model.story.StoryPages;

public class StoryViewerControlBinding2 extends StoryViewerControlBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener fourthClickListener;

    // Writes the seek bar position back to the view model's progress
    private InverseBindingListener progressCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the thumb position when the change fires; this callback is attached through
            // SeekBarBindingAdapter on the 0x20 pass.
            int progress = seekBar.getProgress();
            ViewerControlViewModel viewModel = StoryViewerControlBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != null;
            // If the view model or its pending-page LiveData is null, the position is dropped.
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<Integer> progressLiveData = viewModel.getPendingPageValue();

                boolean progressLiveDataJavaLangObjectNull = false;
                progressLiveDataJavaLangObjectNull = (progressLiveData) != null;
                if (progressLiveDataJavaLangObjectNull) {
                    // Setting the value notifies slot 0, which sets 0x1, so the next pass feeds
                    // the same position back into setProgress.
                    progressLiveData.setValue(progress);
                }
            }
        }
    };
    private long dirtyFlags = -1L;

    public StoryViewerControlBinding2(DataBindingComponent bindingComponent, View root) {
        // 7 view slots: the root plus six tagged children.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private StoryViewerControlBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed-field slots, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 4
                , (Button) bindings[3], (Button) bindings[5], (TextView) bindings[1]
                , (ViewerSeekBar) bindings[2], (Button) bindings[6], (Button) bindings[4]
        );
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.seekBar.setTag(null);
        this.playButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // Callback ids: previousButton gets 1, nextButton 3, playButton 4 and closeButton 2;
        // onClick switches on these ids, and the listeners are attached on the 0x20 pass.
        firstClickListener = new ClickHandler(this, 1);
        secondClickListener = new ClickHandler(this, 3);
        thirdClickListener = new ClickHandler(this, 4);
        fourthClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-invalidate bit, and every mask in executeBindings includes it, so
            // the first pass sets the listeners and all view state.
            dirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the view model; other ids return false.
        if (2 == variableId) {
            setViewModel((StoryViewerControlViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(StoryViewerControlViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 is included in every data mask, so a new view model makes the next pass re-read
            // and re-register all four LiveData.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations in executeBindings: 0 is the pending page, 1 the maximum,
        // 2 the current page and 3 the current pages. Each handler sets its bit only when field id
        // 0, the value, changes.
        switch (localFieldId) {
            case 0:
                return onPositionChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onCountChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onTotalChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onDataChanged((LiveData<StoryPages>) object, fieldId);
        }
        return false;
    }

    private boolean onPositionChanged(androidx.lifecycle.MutableLiveData<Integer> Position, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<Integer> Count, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTotalChanged(androidx.lifecycle.MutableLiveData<Integer> Total, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onDataChanged(LiveData<StoryPages> data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags under the lock lets changes made during this pass
            // schedule another pass.
            this.dirtyFlags = 0;
        }
        StoryViewerControlViewModel viewModel = this.viewModel;
        int viewModelProgressValue;
        Integer viewModelMaxValue;
        int viewModelMaxUnboxed;
        boolean viewModelCurrentPageNotNull;
        String pageText;
        boolean viewModelDataNotNull;

        // 0x3f is the union of all six bits; when none is set, every derived value takes its
        // default and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 covers a pending-page change, a new view model or a full invalidation, which
            // are the only cases that need the seek bar progress.
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Integer> viewModelProgress;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getPendingPageValue();
                } else {
                    viewModelProgress = null;
                }
                updateLiveDataRegistration(0, viewModelProgress);
                // A missing view model, LiveData or value becomes 0.
                viewModelProgressValue = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            } else {
                viewModelProgressValue = 0;
            }
            // 0x36 selects the page-text inputs: the maximum (0x2), the current page (0x4), a new
            // view model or a full invalidation.
            long pageFlags = dirtyFlags & 0x36L;
            if (pageFlags != 0) {
                LiveData<Integer> viewModelMax;
                LiveData<Integer> viewModelCurrentPage;
                if (viewModel != null) {
                    viewModelMax = viewModel.getProgressValue();
                    viewModelCurrentPage = viewModel.getPageValue();
                } else {
                    viewModelCurrentPage = null;
                    viewModelMax = null;
                }
                updateLiveDataRegistration(1, viewModelMax);
                updateLiveDataRegistration(2, viewModelCurrentPage);
                if (viewModelMax != null) {
                    viewModelMaxValue = viewModelMax.getValue();
                } else {
                    viewModelMaxValue = null;
                }
                Integer viewModelCurrentPageValue;
                if (viewModelCurrentPage != null) {
                    viewModelCurrentPageValue = viewModelCurrentPage.getValue();
                } else {
                    viewModelCurrentPageValue = null;
                }
                viewModelMaxUnboxed = ViewDataBinding.safeUnbox(viewModelMaxValue);
                viewModelCurrentPageNotNull = viewModelCurrentPageValue != null;
                int viewModelCurrentPageUnboxed = ViewDataBinding.safeUnbox(viewModelCurrentPageValue);
                // Bits 0x80 and 0x40 exist only in the local copy for this pass and record whether
                // a current page value exists; the field was already cleared above.
                if (pageFlags != 0) {
                    if (viewModelCurrentPageNotNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                String maxText = String.valueOf(viewModelMaxUnboxed);
                // The current page is zero-based and is shown plus one, so a current page of 0
                // with a maximum of 12 gives "1/12".
                String currentPageText = String.valueOf(viewModelCurrentPageUnboxed + 1) + "/";
                pageText = currentPageText + maxText;
            } else {
                pageText = null;
                viewModelMaxValue = null;
                viewModelMaxUnboxed = 0;
                viewModelCurrentPageNotNull = false;
            }
            // 0x38 covers a change to the current pages, a new view model or a full invalidation;
            // only whether a value exists is kept.
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<StoryPages> viewModelData;
                if (viewModel != null) {
                    viewModelData = viewModel.getCurrentPages();
                } else {
                    viewModelData = null;
                }
                updateLiveDataRegistration(3, viewModelData);
                viewModelDataNotNull = (viewModelData != null ? viewModelData.getValue() : null) != null;
            } else {
                viewModelDataNotNull = false;
            }
        } else {
            pageText = null;
            viewModelMaxValue = null;
            viewModelProgressValue = 0;
            viewModelDataNotNull = false;
            viewModelMaxUnboxed = 0;
            viewModelCurrentPageNotNull = false;
        }
        long pageFlags = dirtyFlags & 0x36L;
        // The counter is visible only when this pass recomputed it, a current page value exists
        // and the maximum holds a non-null value; a null current page gives false even though the
        // text reads "1/" plus the maximum.
        boolean pageTextVisible = pageFlags != 0 && viewModelCurrentPageNotNull ? (dirtyFlags & 0x80L) != 0 && viewModelMaxValue != null : false;

        // Listeners are attached only on full invalidation; they read this.viewModel when they
        // fire, so swapping the view model does not require attaching them again.
        if ((dirtyFlags & 0x20L) != 0) {
            this.previousButton.setOnClickListener(firstClickListener);
            this.nextButton.setOnClickListener(secondClickListener);
            // Only the inverse-binding callback is supplied here; the three nulls leave the start,
            // stop and progress listeners unset.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, null, progressCallback);
            this.playButton.setOnClickListener(thirdClickListener);
            this.closeButton.setOnClickListener(fourthClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // setVisible on the root layout receives whether a current pages value exists.
            ViewExtensionsKt.setVisible(this.rootLayout, viewModelDataNotNull);
        }
        if (pageFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, pageText);
            ViewExtensionsKt.setVisible(this.titleText, pageTextVisible);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A missing maximum sets the seek bar maximum to 0.
            this.seekBar.setMax(viewModelMaxUnboxed);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // SeekBarBindingAdapter.setProgress writes only when the value differs from the
            // current progress, so a position the user just set is not written again.
            SeekBarBindingAdapter.setProgress(this.seekBar, viewModelProgressValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Runs on 0x10 or 0x20 and makes the current view model, or null, the seek bar's
            // change listener.
            this.seekBar.setOnSeekBarChangeListener(viewModel);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        LiveData<StoryPages> viewModelData = null;
        StoryViewerControlViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != null;
        if (viewModelJavaLangObjectNull) {
            // Id 1 calls onBookshelfClicked, 2 calls onDetailsClicked, 3 calls onCropClicked and 4
            // calls onShareClicked; any other id is ignored.
            switch (callbackId) {
                case 1: {
                    viewModelData = viewModel.getCurrentPages();

                    boolean viewModelDataJavaLangObjectNull = (viewModelData) != null;
                    StoryPages viewModelDataGetValue = null;
                    if (viewModelDataJavaLangObjectNull) {
                        viewModelDataGetValue = viewModelData.getValue();

                        viewModel.onBookshelfClicked(
                                viewModelDataGetValue);
                    }
                    break;
                }
                case 2: {
                    viewModelData = viewModel.getCurrentPages();

                    boolean viewModelDataJavaLangObjectNull = (viewModelData) != null;
                    StoryPages viewModelDataGetValue = null;
                    if (viewModelDataJavaLangObjectNull) {
                        viewModelDataGetValue = viewModelData.getValue();

                        viewModel.onDetailsClicked(
                                viewModelDataGetValue);
                    }
                    break;
                }
                case 3: {
                    viewModelData = viewModel.getCurrentPages();

                    boolean viewModelDataJavaLangObjectNull = (viewModelData) != null;
                    StoryPages viewModelDataGetValue = null;
                    if (viewModelDataJavaLangObjectNull) {
                        viewModelDataGetValue = viewModelData.getValue();

                        viewModel.onCropClicked(
                                viewModelDataGetValue);
                    }
                    break;
                }
                case 4: {
                    viewModelData = viewModel.getCurrentPages();

                    boolean viewModelDataJavaLangObjectNull = (viewModelData) != null;
                    StoryPages viewModelDataGetValue = null;
                    if (viewModelDataJavaLangObjectNull) {
                        viewModelDataGetValue = viewModelData.getValue();

                        viewModel.onShareClicked(
                                viewModelDataGetValue);
                    }
                    break;
                }
            }
        }
    }
}

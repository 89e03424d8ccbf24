/*
 * Binds a multi-page review screen. It shows the document title and drives a progress bar, four
 * buttons and a review pager from five observables on the view model, and sends button taps back
 * to that model. Each observable owns one bit in a dirty mask, with 0x20 for a new view model and
 * 0x40 for a full refresh. The callbacks and setViewModel set bits, and executeBindings re-reads
 * and rebinds only the groups whose bits are set. Click listeners are attached only on a full
 * refresh, which the constructor triggers after creating them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.adapters.ViewExtensionsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import jp.co.brimeren.book.entity.Document;
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewViewModel;
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewViewPager;

/**
 * Acts as the target for all four ClickHandler listeners; onClick tells them apart by callback
 * number.
 */
public class CompetitionReviewBindingImpl extends CompetitionReviewBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header and the button container have no binding tags, so they are located by id into
        // slots 8 and 9.
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.header, 8);
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.button_container, 9);
    }

    private final ConstraintLayout rootLayout2;
    /**
     * A listener field's name does not give its callback number or its button; the constructor and
     * the 0x40 block set the actual pairing.
     */
    private final View.OnClickListener firstClickListener;
    private final Button firstButton;
    private final View.OnClickListener secondClickListener;
    private final Button secondButton;
    private final View.OnClickListener thirdClickListener;
    private final Button thirdButton;
    private final View.OnClickListener fourthClickListener;
    private final Button fourthButton;
    private final ProgressBar progressBar;
    /**
     * Bits: 0x1 loading, 0x2 rating selected, 0x4 document, 0x8 last page, 0x10 first page, 0x20
     * view model replaced, 0x40 full refresh.
     */
    private long mDirtyFlags = -1L;

    public CompetitionReviewBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Ten slots: 0 root, 1 title, 2 pager, 3 to 6 buttons, 7 progress bar, 8 header, 9 button
        // container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CompetitionReviewBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 5 local fields, one per observable registered in executeBindings with ids 0 to 4.
        super(bindingComponent, root, 5
                , (LinearLayout) bindings[9]
                , (TextView) bindings[1]
                , (ImageView) bindings[8]
                , (CompetitionReviewViewPager) bindings[2]
        );
        this.titleText.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.firstButton = (Button) bindings[3];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[4];
        this.secondButton.setTag(null);
        this.thirdButton = (Button) bindings[5];
        this.thirdButton.setTag(null);
        this.fourthButton = (Button) bindings[6];
        this.fourthButton.setTag(null);
        this.progressBar = (ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // The callback number selects the view model action in onClick: 1 close, 2 goToNext, 3
        // goToPrevious, 4 saveReview.
        firstClickListener = new ClickHandler(this, 4);
        secondClickListener = new ClickHandler(this, 2);
        thirdClickListener = new ClickHandler(this, 3);
        fourthClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with 0x40, which is in every group mask, so the next pass rebinds
            // everything and attaches the click listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((CompetitionReviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final CompetitionReviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x20 is in every group mask except the listener-only 0x40 test, so a new model
            // re-registers all five observables. The existing listeners stay, and they read
            // this.viewModel at click time.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field ids follow the updateRegistration order: 0 loading, 1 ratingSelected, 2
        // document, 3 lastPage, 4 firstPage. Each handler below sets that field's bit.
        switch (localFieldId) {
            case 0:
                return onChangeIsSubmitEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeDocument((LiveData<Document>) object, fieldId);
            case 3:
                return onChangeIsDownloading((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeIsReadable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsSubmitEnabled(ObservableBoolean IsSubmitEnabled, int fieldId) {
        // fieldId 0 signals a new value; setting 0x1 and returning true lets the base class
        // schedule a rebind of the progress bar.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsVisible(ObservableBoolean IsVisible, int fieldId) {
        // Bit 0x2 feeds the 0x62 group, which re-evaluates whether the second button and the pager
        // are enabled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDocument(LiveData<Document> Document, int fieldId) {
        // Bit 0x4 feeds the 0x64 group, which reformats the title.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsDownloading(ObservableBoolean IsDownloading, int fieldId) {
        // Bit 0x8 feeds the 0x68 group, which shows or hides the third and fourth buttons.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsReadable(ObservableBoolean IsReadable, int fieldId) {
        // Bit 0x10 feeds the 0x70 group, which shows or hides the first and second buttons.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is snapshotted and cleared under the lock, so a change arriving mid-pass
            // sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompetitionReviewViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        ObservableBoolean viewModelRatingSelected = null;
        boolean viewModelRatingSelectedGet = false;
        LiveData<Document> document = null;
        Document viewModelDocumentGetValue = null;
        String documentTitleText = null;
        ObservableBoolean viewModelLastPage = null;
        boolean viewModelLastPageGet = false;
        ObservableBoolean viewModelFirstPage = null;
        boolean viewModelFirstPageGet = false;

        // 0x7f covers all seven bits. Each inner block tests one observable's bit plus 0x60, the
        // model-replaced and full-refresh bits. Example: a lastPage change gives 0x8, which
        // matches only 0x68, so only that flag is re-read.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registration runs even with null, so a replaced model's old observable stops
                // setting bits here.
                updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            }

            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ratingSelected
                    viewModelRatingSelected = viewModel.getRatingSelected();
                }
                updateRegistration(1, viewModelRatingSelected);

                if (viewModelRatingSelected != null) {
                    // read viewModel.ratingSelected.get()
                    viewModelRatingSelectedGet = viewModelRatingSelected.get();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    // read viewModel.document
                    document = viewModel.getDocument();
                }
                // LiveData has its own registration call, and its values arrive only while a
                // lifecycle owner is set on the binding.
                updateLiveDataRegistration(2, document);

                if (document != null) {
                    // read viewModel.document.getValue()
                    viewModelDocumentGetValue = document.getValue();
                }

                // The title is formatted even when no document is loaded; in that case a null
                // title is passed into the string resource.
                String viewModelDocumentGetValueTitle = viewModelDocumentGetValue != null ? viewModelDocumentGetValue.getTitle() : null;
                documentTitleText = this.titleText.getResources().getString(
                        jp.co.brimeren.kodansha.morning.weekly.R.string.review_competition_document_title,
                        viewModelDocumentGetValueTitle);
            }

            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    // read viewModel.lastPage
                    viewModelLastPage = viewModel.getLastPage();
                }
                updateRegistration(3, viewModelLastPage);

                if (viewModelLastPage != null) {
                    // read viewModel.lastPage.get()
                    viewModelLastPageGet = viewModelLastPage.get();
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.firstPage
                    viewModelFirstPage = viewModel.getFirstPage();
                }
                updateRegistration(4, viewModelFirstPage);

                if (viewModelFirstPage != null) {
                    // read viewModel.firstPage.get()
                    viewModelFirstPageGet = viewModelFirstPage.get();
                }
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, documentTitleText);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Resulting pairing: firstButton closes (callback 1), secondButton goes next (2),
            // thirdButton goes back (3), and fourthButton saves (4).
            this.firstButton.setOnClickListener(this.fourthClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
            this.thirdButton.setOnClickListener(this.thirdClickListener);
            this.fourthButton.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Close and next show only on the first page; back and send only on the last page.
            ViewExtensionsKt.setVisible(this.thirdButton, viewModelLastPageGet);
            ViewExtensionsKt.setVisible(this.fourthButton, viewModelLastPageGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The second button and the pager are enabled only once a rating is selected; with no
            // model the default false disables both.
            this.secondButton.setEnabled(viewModelRatingSelectedGet);
            this.viewPager.setEnabled(viewModelRatingSelectedGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // With no model or a null flag the default is false, so these buttons stay hidden.
            ViewExtensionsKt.setVisible(this.firstButton, viewModelFirstPageGet);
            ViewExtensionsKt.setVisible(this.secondButton, viewModelFirstPageGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Shown only while loading; hidden when there is no model.
            ViewExtensionsKt.setVisible(this.progressBar, viewModelLoadingGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int _internalCallbackNum, android.view.View callbackArg_0) {
        // localize variables for thread safety
        CompetitionReviewViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Each branch does nothing when no model is set; a number outside 1 to 4 matches no case
        // and causes no action.
        switch (_internalCallbackNum) {
            case 1:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.close();
                }
                break;
            case 4:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.saveReview();
                }
                break;
            case 2:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goToNext();
                }
                break;
            case 3:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.goToPrevious();
                }
                break;
        }
    }
}

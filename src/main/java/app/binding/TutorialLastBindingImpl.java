/*
 * Binds the last tutorial page: LiveData content from a TutorialLastContentViewModel fills the
 * title, image and body text, and three buttons forward clicks to the view model. Dirty bits drive
 * executeBindings: 0x1 when the observed LiveData changes, 0x2 when setViewModel swaps the view
 * model, 0x4 from invalidateAll. Click listeners are built once in the constructor and attached
 * only on a full refresh; onClick reads the view model at click time, so swapping the view model
 * needs no listener change.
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
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent;
import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item.TutorialLastContentViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;

public class TutorialLastBindingImpl extends TutorialLastBinding implements ClickHandler.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // listeners
    private final View.OnClickListener clickListenerTwo;
    /**
     * Each listener is a ClickHandler carrying this binding and an id from 1 to 3, the ids onClick
     * switches on.
     */
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerOne;

    // dirty flag
    private long dirtyFlags = -1;

    public TutorialLastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, with no id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TutorialLastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot map: 0 root, 1 titleText, 2 imageView, 3 bodyText, 4 thirdButton, 5 firstButton, 6
        // secondButton.
        super(bindingComponent, root, 1, (Button) bindings[5], (TextView) bindings[1], (ImageView) bindings[2], (Button) bindings[6], (Button) bindings[4], (TextView) bindings[3]);
        this.firstButton.setTag(null);
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdButton.setTag(null);
        this.bodyText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListenerTwo = new ClickHandler(this, 2);
        this.clickListenerThree = new ClickHandler(this, 3);
        // All three listeners exist before invalidateAll, because the first executeBindings
        // attaches them.
        this.clickListenerOne = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this method sets 0x4, and executeBindings attaches the click listeners only
            // when 0x4 is present.
            dirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the content LiveData registered in executeBindings.
                return onLastDataChanged((LiveData<TutorialContent.Last>) object, fieldId);
        }
        return false;
    }

    private boolean onLastDataChanged(LiveData<TutorialContent.Last> lastDataLiveData, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 0x1 and asks for a rebind by returning true.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((TutorialLastContentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TutorialLastContentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 rereads the content but does not reattach listeners, which read the view model
            // when clicked.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reads and zeroes the flags under the lock so later changes start another pass.
            this.dirtyFlags = 0;
        }
        String viewModelAppealText = null;
        String viewModelStatus = null;
        LiveData<TutorialContent.Last> viewModelLastDataLiveData = null;
        boolean viewModelAppealTextNotNull = false;
        Uri viewModelImageUrl = null;

        TutorialLastContentViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastContent
                    viewModelLastDataLiveData = viewModel.getLastContent();
                }
                // Moves slot 0 to the current LiveData, removing any earlier observation;
                // observation needs a lifecycle owner on the binding.
                updateLiveDataRegistration(0, viewModelLastDataLiveData);

                TutorialContent.Last dataValue = null;
                if (viewModelLastDataLiveData != null) {
                    dataValue = viewModelLastDataLiveData.getValue();
                }
                // With no value, every field stays null: texts are cleared, loadImage gets null
                // and setVisible gets false.
                if (dataValue != null) {
                    // read data.imageUrl
                    viewModelImageUrl = dataValue.getImageUrl();
                    // read data.headerText
                    viewModelStatus = dataValue.getHeaderText();
                    // read data.appealText
                    viewModelAppealText = dataValue.getAppealText();
                }

                // read data.appealText != null
                viewModelAppealTextNotNull = (viewModelAppealText) != (null);
        }
        // Only 0x4 attaches listeners; e.g. after setViewModel alone the flags are 0x2, 0x2 & 0x4
        // is 0, and the existing listeners stay.
        if ((dirtyFlags & 0x4L) != 0) {
            // Button to action, traced through the ids: firstButton uses id 2 (fireFirst),
            // secondButton id 3 (fireThird), thirdButton id 1 (fireSecond).
            this.firstButton.setOnClickListener(this.clickListenerTwo);
            this.secondButton.setOnClickListener(this.clickListenerThree);
            this.thirdButton.setOnClickListener(this.clickListenerOne);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelStatus);
            ViewExtensionsKt.loadImage(this.imageView, viewModelImageUrl);
            TextViewBindingAdapter.setText(this.bodyText, viewModelAppealText);
            // Passes true whenever appeal text is non-null, so an empty string still counts as
            // present.
            ViewExtensionsKt.setVisible(this.bodyText, viewModelAppealTextNotNull);
        }
    }

    @Override
    public final void onClick(int callbackArg, View callbackArg_0) {
        // callbackArg is the id of the ClickHandler that fired; any id other than 1 to 3 does
        // nothing.
        switch(callbackArg) {
            case 3: {
                // localize variables for thread safety
                TutorialLastContentViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click with no view model set is dropped.
                if (viewModelJavaLangObjectNull) {
                    viewModel.fireThird();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                TutorialLastContentViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.fireFirst();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                TutorialLastContentViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.fireSecond();
                }
                break;
            }
        }
    }
}

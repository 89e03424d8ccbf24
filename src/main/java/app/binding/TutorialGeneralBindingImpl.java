/*
 * Shows one General tutorial page: it observes the LiveData content of a
 * TutorialGeneralContentViewModel and copies its title, text and image URL into two TextViews and
 * an ImageView. setViewModel and LiveData changes set dirty bits and lead to a rebind;
 * executeBindings then re-registers the LiveData on slot 0, reads its current value and updates
 * all three views together. When the view model, the LiveData or its value is null, the texts and
 * the image receive null.
 */
package app.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent;
import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item.TutorialGeneralContentViewModel;

public class TutorialGeneralBindingImpl extends TutorialGeneralContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // text_container gets slot 4; slot 0 is the root and slots 1 to 3 are the other bound
        // views.
        sViewsWithIds.put(R.id.text_container, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // dirty flag
    private long dirtyFlags = -1;

    public TutorialGeneralBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three bound views and the text container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TutorialGeneralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, used for the content LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[3], (LinearLayout) bindings[4]);
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each bound view's tag is cleared once the view is held in a field.
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit layout: 0x1 content value changed, 0x2 view model replaced, 0x4 full refresh.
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
                // Slot 0 carries the content LiveData registered in executeBindings.
                return onDataChanged((LiveData<TutorialContent.General>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(LiveData<TutorialContent.General> dataLiveData, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 0x1 and returns true; other ids are ignored.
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
            setViewModel((TutorialGeneralContentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TutorialGeneralContentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 makes the next executeBindings re-read the content from the new view model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen together under the lock, so flags set while views are
            // updated start a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelStatus = null;
        LiveData<TutorialContent.General> viewModelDataLiveData = null;
        Uri viewModelImageUrl = null;
        String viewModelText = null;

        TutorialGeneralContentViewModel viewModel = this.viewModel;

        // Any of the three bits triggers the whole read; e.g. a new LiveData value sets 0x1, and
        // 0x1 & 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelDataLiveData = viewModel.getContent();
                }
                // Moves observation to the current LiveData; a LiveData is only observed while the
                // binding has a lifecycle owner, so without one, value changes do not rebind.
                updateLiveDataRegistration(0, viewModelDataLiveData);

                TutorialContent.General dataValue = null;
                if (viewModelDataLiveData != null) {
                    dataValue = viewModelDataLiveData.getValue();
                }
                // All three values stay null when there is no content, which clears both texts and
                // passes a null URL to loadImage.
                if (dataValue != null) {
                    // read data.imageUrl
                    viewModelImageUrl = dataValue.getImageUrl();
                    // read data.title
                    viewModelStatus = dataValue.getTitle();
                    // read data.text
                    viewModelText = dataValue.getText();
                }
        }
        // Same mask as the read above, so views are written exactly when values were read.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelStatus);
            ViewExtensionsKt.loadImage(this.thumbnailImage, viewModelImageUrl);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelText);
        }
    }
}

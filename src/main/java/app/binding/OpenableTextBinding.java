/*
 * Binds an OpenableTextView's observables to a title and a summary TextView inside a LinearLayout.
 * executeBindings reads the dirty bits, re-registers and reads only the observables whose bits are
 * set, then pushes max lines, text and visibility to the views. onFieldChange and setOpenableText
 * set those bits and request a rebind. A click on the summary text goes through a ClickHandler
 * into onClick, which collapses the current OpenableTextView.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewExtensionsKt;
import callback.ClickHandler;
import jp.co.brimeren.kodansha.morning.weekly.views.OpenableTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OpenableTextBinding extends ViewOpenableTextBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is mapped by id here; all three mapped views come from the layout's binding markup.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    /**
     * Built once in the constructor and attached to the summary view only on a full pass (bit
     * 0x10).
     */
    private final View.OnClickListener mCallback18;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses a single view model even if setOpenableText runs at the
        // same time.
        OpenableTextView viewModel = openableText;
        int viewModelMaxLineCountGet = 0;
        boolean viewModelOpenButtonEnabledGet = false;
        String viewModelBodyTextGet = null;
        boolean viewModelBodyTextJavaLangObjectNull = false;

        // 0x1f is every bit, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 combines maxLineCount, openableText and full rebind. For example, a bodyText
            // change (0x4) gives 0x4 & 0x19 = 0, so max lines are neither re-read nor re-applied.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableInt viewModelMaxLineCount = null;
                if (viewModel != null) {
                    viewModelMaxLineCount = viewModel.getMaxLineCount();
                }
                // Registering slot 0 with the current observable, or with null, swaps the
                // listener, so later changes reach onFieldChange with local field id 0.
                updateRegistration(0, viewModelMaxLineCount);
                if (viewModelMaxLineCount != null) {
                    // With no view model or no observable, the default 0 stays and is applied as
                    // the max line count.
                    viewModelMaxLineCountGet = viewModelMaxLineCount.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean viewModelOpenButtonEnabled = null;
                if (viewModel != null) {
                    viewModelOpenButtonEnabled = viewModel.getOpenButtonEnabled();
                }
                // Slot 1 tracks openButtonEnabled; without it, the default false hides the summary
                // view.
                updateRegistration(1, viewModelOpenButtonEnabled);
                if (viewModelOpenButtonEnabled != null) {
                    viewModelOpenButtonEnabledGet = viewModelOpenButtonEnabled.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<String> viewModelBodyText = null;
                if (viewModel != null) {
                    viewModelBodyText = viewModel.getBodyText();
                }
                // Slot 2 tracks the body text, which feeds both the title's text and its
                // visibility.
                updateRegistration(2, viewModelBodyText);
                if (viewModelBodyText != null) {
                    viewModelBodyTextGet = viewModelBodyText.get();
                }
                // the body text view is only shown when there is text
                viewModelBodyTextJavaLangObjectNull = (viewModelBodyTextGet) != (null);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.titleText.setMaxLines(viewModelMaxLineCountGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelBodyTextGet);
            // Only a null body text hides the title view; an empty string still shows it.
            ViewExtensionsKt.setVisible(this.titleText, viewModelBodyTextJavaLangObjectNull);
        }
        // The listener never changes, so it is set only on the first pass or after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.summaryText.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewExtensionsKt.setVisible(this.summaryText, viewModelOpenButtonEnabledGet);
        }
    }
    // dirty flag bits: 0x1 maxLineCount, 0x2 openButtonEnabled, 0x4 bodyText, 0x8 openableText, 0x10 all
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public OpenableTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OpenableTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots match registrations 0 to 2 in executeBindings; the two text
        // views go to the base constructor.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags the layout used to locate these views during mapping.
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new ClickHandler(this, 1);
        // Sets only the 0x10 bit, which every mask includes, so the first pass reads all values
        // and attaches the listener.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x10 alone already selects every branch of
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 1 is openableText; other ids return false.
            case 1 :
                setOpenableText((OpenableTextView) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is max line count, 1 is open
        // button state, 2 is body text. Returning true lets the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMaxLineCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelOpenButtonEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelBodyText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMaxLineCount(ObservableInt ViewModelMaxLineCount, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the bit; any other id returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelOpenButtonEnabled(ObservableBoolean ViewModelOpenButtonEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBodyText(ObservableField<String> ViewModelBodyText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOpenableText(OpenableTextView OpenableText) {
        this.openableText = OpenableText;
        synchronized(this) {
            // Bit 0x8 is in all three masks, so a new view model re-registers and re-reads every
            // observable on the next pass.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OpenableTextView viewModel = openableText;
        // With no view model bound, the click does nothing.
        if (viewModel != null) {
            viewModel.collapse();
        }
    }
}

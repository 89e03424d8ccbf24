/*
 * Binds a web view screen to an EnqueteWebViewViewModel whose enquete, error and loading values
 * are StateFlows. The error text follows the error flag and the progress bar follows the loading
 * flag. The web view shows only when the enquete is a target and no error is set. Each flow is
 * registered as a local field (0 item, 1 error, 2 loading), and its changes set bits 0x1, 0x2 and
 * 0x4; 0x8 marks a new view model and 0x10 a full invalidation. executeBindings clears the bits
 * under the lock, re-reads only the flows whose masks match and updates only the affected views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.binding.adapters.ViewExtensionsKt;
import app.enquete.Enquete;
import jp.co.brimeren.kodansha.morning.weekly.ui.EnqueteWebViewViewModel;
import kotlinx.coroutines.flow.StateFlow;

public class EnqueteWebViewBinding extends EnqueteWebViewBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout container;
    private long dirtyFlags = -1;
    public EnqueteWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 the container, 1 the web view, 2 the error text, 3 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EnqueteWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed flow.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (ProgressBar) bindings[3]
            , (WebView) bindings[1]
            );
        this.errorText.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.loadingIndicator.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, since every refresh mask below includes it.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((EnqueteWebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(EnqueteWebViewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is in every refresh mask, so a new view model re-reads and re-registers all
            // three flows.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelItem((StateFlow<Enquete>) object, fieldId);
            case 1 :
                return onChangeModelError((StateFlow<Boolean>) object, fieldId);
            case 2 :
                return onChangeModelLoading((StateFlow<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItem(StateFlow<Enquete> ModelItem, int fieldId) {
        // Any fieldId other than 0 is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelError(StateFlow<Boolean> ModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLoading(StateFlow<Boolean> ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and reset under the lock, so changes arriving during the pass raise a
        // new rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EnqueteWebViewViewModel viewModel = this.viewModel;
        boolean modelItemIsTarget;
        java.lang.Boolean modelErrorGet;
        StateFlow<java.lang.Boolean> modelError;
        boolean modelLoadingGet;
        boolean modelErrorUnboxed;

        // 0x1f matches any base bit; with none set, every value falls back to false or null.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1b covers the item, error, view model and full bits. The error bit is included
            // because the web view depends on both the item and the error flow.
            if ((dirtyFlags & 0x1bL) != 0) {
                StateFlow<Enquete> modelItem = null;
                if (viewModel != null) {
                    // read viewModel.enquete
                    modelItem = viewModel.getEnquete();
                }
                // Registers the enquete flow as local field 0, or drops the old one when the view
                // model or its flow is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelItem);
                Enquete modelItemGet = null;
                if (modelItem != null) {
                    modelItemGet = modelItem.getValue();
                }
                // A null view model, flow or value counts as not a target, which keeps the web
                // view hidden.
                if (modelItemGet != null) {
                    // read viewModel.enquete.getValue().isTarget()
                    modelItemIsTarget = modelItemGet.isTarget();
                } else {
                    modelItemIsTarget = false;
                }
                // a target item makes the web view depend on the error flow as well
                if (modelItemIsTarget) {
                    // 0x40 and 0x20 exist only in this local copy of the flags; 0x40 asks for the
                    // error flag to be read for the web view below.
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            } else {
                modelItemIsTarget = false;
            }

            // 0x1a is error, view model or full, so a change to the item or loading alone skips
            // this read.
            if ((dirtyFlags & 0x1aL) != 0) {
                modelError = null;
                if (viewModel != null) {
                    // read viewModel.errorFlow
                    modelError = viewModel.getErrorFlow();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelError);

                modelErrorGet = null;
                if (modelError != null) {
                    // read viewModel.errorFlow.getValue()
                    modelErrorGet = modelError.getValue();
                }

                // read safeUnbox(viewModel.errorFlow.getValue())
                modelErrorUnboxed = ViewDataBinding.safeUnbox(modelErrorGet);
            } else {
                // Without an error-related bit the error text is not touched, so these defaults
                // never reach it.
                modelError = null;
                modelErrorGet = null;
                modelErrorUnboxed = false;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                StateFlow<java.lang.Boolean> modelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loadingFlow
                    modelLoading = viewModel.getLoadingFlow();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, modelLoading);

                // read safeUnbox(viewModel.loadingFlow.getValue())
                modelLoadingGet = ViewDataBinding.safeUnbox(modelLoading != null ? modelLoading.getValue() : null);
            } else {
                modelLoadingGet = false;
            }
        } else {
            modelItemIsTarget = false;
            modelLoadingGet = false;
            modelError = null;
            modelErrorGet = null;
            modelErrorUnboxed = false;
        }

        boolean webViewVisibleForTarget;
        // Example: the enquete flow emits a target item, so bit 0x1 leads to 0x40. The error flow
        // is read here, and if it holds false, webViewVisibleForTarget becomes true and the web
        // view shows. If it holds true, the web view stays hidden.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                modelError = viewModel.getErrorFlow();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, modelError);
            modelErrorUnboxed = ViewDataBinding.safeUnbox(modelError != null ? modelError.getValue() : modelErrorGet);
            webViewVisibleForTarget = !modelErrorUnboxed;
        } else {
            webViewVisibleForTarget = false;
        }
        // Visible only when an item-related bit is set, the item is a target and the error flag is
        // false.
        boolean webViewVisible = (dirtyFlags & 0x1bL) != 0 && modelItemIsTarget ? webViewVisibleForTarget : false;

        // Each view is updated only when its own mask matched, so unrelated flow changes leave it
        // as it was.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewExtensionsKt.setVisible(this.errorText, modelErrorUnboxed);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewExtensionsKt.setVisible(this.loadingIndicator, modelLoadingGet);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            ViewExtensionsKt.setVisible(this.webView, webViewVisible);
        }
    }
}

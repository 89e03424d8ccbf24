/*
 * Drives the visibility of the web-view fragment's progress bar, error text and web view from
 * three StateFlows of the bound model: loading, html and error. Model changes and flow emissions
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears the bits
 * under lock, re-reads the flows covered by the set bits and writes each view's visibility. The
 * bits are 0x1 loading, 0x2 html, 0x4 error, 0x8 model and 0x10 full invalidation. The web view
 * shows only when html is non-null and error is null, so it depends on two flows.
 */
package jp.co.brimeren.appinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import jp.co.brimeren.appinfo.BR;
import jp.co.brimeren.appinfo.fragments.AppInfoWebViewViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class AppinfoFragmentWebviewBindingImpl extends AppinfoFragmentWebviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * All four views are reached through their binding markers, so no id table is needed.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public AppinfoFragmentWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Index 0 holds the root frame, 1 the web view, 2 the error text and 3 the progress bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AppinfoFragmentWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local field slots are reserved: 0 for loading, 1 for html and 2 for error.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        , (android.webkit.WebView) bindings[1]
        );
    this.errorText.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progress.setTag(null);
    this.webView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 16 is 0x10, which lies in all three masks (0x19, 0x1e and 0x1c), so the next pass
        // recomputes every view.
        mDirtyFlags = 16L;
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
    if (BR.viewModel == variableId) {
      setViewModel((AppInfoWebViewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AppInfoWebViewViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 lies in every mask, so a new model refreshes all three views and re-registers all
      // three flows.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoading((StateFlow<Boolean>) object, fieldId);
      case 1 :
        return onChangeHtml((StateFlow<String>) object, fieldId);
      case 2 :
        return onChangeError((StateFlow<Throwable>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoading(StateFlow<Boolean> Loading, int fieldId) {
    // Flow emissions report BR._all. Only then is the bit set and a rebind requested. The html and
    // error handlers below follow the same rule with 0x2 and 0x4.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHtml(StateFlow<String> Html, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeError(StateFlow<Throwable> Error, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step keeps a change made during this pass for
    // the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueViewVISIBLEViewGONE = 0;
    jp.co.brimeren.appinfo.fragments.AppInfoWebViewViewModel viewModel = mViewModel;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelHtmlGetValueViewVISIBLEViewGONE = 0;
    boolean viewModelHtmlGetValueViewModelErrorGetValueNull = false;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelErrorGetValueViewVISIBLEViewGONE = 0;
    boolean viewModelErrorGetValueNull1 = false;
    boolean viewModelErrorGetValueNull = false;
    java.lang.Throwable viewModelErrorGetValue = null;
    boolean viewModelHtmlGetValueNull = false;
    boolean viewModelLoading = false;
    kotlinx.coroutines.flow.StateFlow<java.lang.Throwable> viewModelError1 = null;
    kotlinx.coroutines.flow.StateFlow<java.lang.String> viewModelHtml1 = null;
    java.lang.String viewModelHtmlGetValue = null;
    java.lang.Boolean viewModelLoadingGetValue = null;
    kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelLoading1 = null;

    if ((dirtyFlags & 0x1fL) != 0) {



        // 0x19 covers loading, the model and full invalidation.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.Loading
                    viewModelLoading1 = viewModel.getLoading();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoading1);


                // A null model, flow or value becomes false through safeUnbox, which hides the
                // progress bar.
                if (viewModelLoading1 != null) {
                    // read viewModel.Loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading1.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.Loading.getValue())
                viewModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.Loading.getValue()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueViewVISIBLEViewGONE = ((viewModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x1e includes the error bit 0x4 as well as html, because the web view's visibility
        // depends on both flows. An error emission therefore also re-runs this block.
        if ((dirtyFlags & 0x1eL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Html
                    viewModelHtml1 = viewModel.getHtml();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelHtml1);


                // Only whether html is null matters here; its text is not written to any view in
                // this class.
                if (viewModelHtml1 != null) {
                    // read viewModel.Html.getValue()
                    viewModelHtmlGetValue = viewModelHtml1.getValue();
                }


                // read (viewModel.Html.getValue()) != (null)
                viewModelHtmlGetValueNull = (viewModelHtmlGetValue) != (null);
            if((dirtyFlags & 0x1eL) != 0) {
                // A non-null html sets 0x1000 on the local copy, which selects the extra error
                // read further down.
                if(viewModelHtmlGetValueNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // 0x1c covers error, the model and full invalidation. The error text is VISIBLE whenever
        // error is non-null, whatever html holds.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Error
                    viewModelError1 = viewModel.getError();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelError1);


                if (viewModelError1 != null) {
                    // read viewModel.Error.getValue()
                    viewModelErrorGetValue = viewModelError1.getValue();
                }


                // read (viewModel.Error.getValue()) != (null)
                viewModelErrorGetValueNull = (viewModelErrorGetValue) != (null);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelErrorGetValueNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read ((viewModel.Error.getValue()) != (null)) ? (View.VISIBLE) : (View.GONE)
                androidxDatabindingViewDataBindingSafeUnboxViewModelErrorGetValueViewVISIBLEViewGONE = ((viewModelErrorGetValueNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // the error is only needed for the web view when html is present
    if ((dirtyFlags & 0x1000L) != 0) {

            // An html emission alone (0x2) skips the 0x1c block, so the error flow has to be read
            // here to decide whether the web view may show.
            if (viewModel != null) {
                // read viewModel.Error
                viewModelError1 = viewModel.getError();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelError1);


            if (viewModelError1 != null) {
                // read viewModel.Error.getValue()
                viewModelErrorGetValue = viewModelError1.getValue();
            }


            // read (viewModel.Error.getValue()) == (null)
            viewModelErrorGetValueNull1 = (viewModelErrorGetValue) == (null);
    }
    // Worked case: html "<p>x</p>" with a null error gives VISIBLE. The same html with an error
    // gives GONE. A null html gives GONE without looking at error.
    if ((dirtyFlags & 0x1eL) != 0) {

            // read ((viewModel.Html.getValue()) != (null)) ? ((viewModel.Error.getValue()) == (null)) : (false)
            viewModelHtmlGetValueViewModelErrorGetValueNull = ((viewModelHtmlGetValueNull) ? (viewModelErrorGetValueNull1) : (false));
        if((dirtyFlags & 0x1eL) != 0) {
            if(viewModelHtmlGetValueViewModelErrorGetValueNull) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }


            androidxDatabindingViewDataBindingSafeUnboxViewModelHtmlGetValueViewVISIBLEViewGONE = ((viewModelHtmlGetValueViewModelErrorGetValueNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Each view is written only under its own mask; for example, a loading emission (0x1) touches
    // only the progress bar.
    if ((dirtyFlags & 0x1cL) != 0) {

        this.errorText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelErrorGetValueViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.progress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1eL) != 0) {

        this.webView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHtmlGetValueViewVISIBLEViewGONE);
    }
  }
}

/*
 * Completes the viewer binding by locating its views: the toolbar and three frames come from the
 * id table, and the root frame is slot 0. It observes no fields and binds no values. setViewModel
 * only stores the model, and executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerViewModel;

public class ViewerBindingImpl extends ViewerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 4 are filled from these ids, and the constructor casts each slot to the view type
    // it expects.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pager_fragment, 1);
    sViewsWithIds.put(R.id.control_container, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.control_fragment, 4);
  }

  private long dirtyFlags = -1;

  public ViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since no observable is ever registered.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        , (FrameLayout) bindings[2]
        , (FrameLayout) bindings[4]
        , (FrameLayout) bindings[1]
        , (Toolbar) bindings[3]
        );
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the only bit set here. executeBindings just clears it, so hasPendingBindings stays
      // true until the first pass runs.
      dirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      setViewModel((ViewerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ViewerViewModel viewModel) {
    // Stores the model only: no dirty bit is set and no rebind is requested, so nothing in the
    // layout changes with it.
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}

/*
 * Keeps a banner RecyclerView in step with the view model's LiveData list of banners. setViewModel
 * or a LiveData change sets a dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock, re-registers observer slot 0 on the current LiveData and submits
 * its value to the list. The constructor ends with invalidateAll, so the first pass runs even
 * before a view model is set and submits null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.bookshelf.banner.BookshelfBanner;
import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.list.BookshelfBannerListViewModel;

public class BookshelfBannerListBinding extends AbstractBookshelfBannerListBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public BookshelfBannerListBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds)
        );
  }

  // Dirty flag bits: 0x1 banners, 0x2 viewModel, 0x4 static bindings
  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags together means a change that arrives during binding sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    List<BookshelfBanner> banners = null;
    BookshelfBannerListViewModel viewModel = mViewModel;

    // Mask 0x7 covers all three bits, so a banners change, a new view model or the initial 0x4
    // each re-read the whole chain.
    if ((dirtyFlags & 0x7L) != 0) {
      // read viewModel.Banners
      LiveData<List<BookshelfBanner>> viewModelBanners = null;
      if (viewModel != null) {
        viewModelBanners = viewModel.getBanners();
      }

      updateLiveDataRegistration(0, viewModelBanners);

      if (viewModelBanners != null) {
        // read viewModel.Banners.getValue()
        banners = viewModelBanners.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Receives null when the view model, its LiveData or the LiveData's value is null.
      ViewExtensionsKt.submitRecyclerList(this.bannerList, banners);
    }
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
    synchronized (this) {
        // Resets to the static bit alone rather than OR-ing, which is enough because 0x4 already
        // passes the 0x7 mask.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onListBanners((LiveData<List<BookshelfBanner>>) object, fieldId);
    }
    return false;
  }

  private boolean onListBanners(LiveData<List<BookshelfBanner>> banners, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks the banners dirty; any other id returns false and is ignored.
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(BookshelfBannerListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
        mDirtyFlags |= 0x2L;
    }
    // Property id 2 matches the variable id that setVariable accepts.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (2 == variableId) {
        setViewModel((BookshelfBannerListViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  private BookshelfBannerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[1]
        );
    this.bannerList.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}

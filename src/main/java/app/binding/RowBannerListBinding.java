/*
 * Keeps the banner image in step with the view model's observable imageUri and passes clicks to
 * the model. A new model, a change on the registered imageUri field and invalidateAll each set a
 * dirty bit. executeBindings then re-registers for the current model's imageUri, reloads the
 * image, and on a full rebind sets the click listener. Clicks arrive at onClick through a
 * ClickHandler.
 */
package app.binding;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.ViewExtensionsKt;
import app.bookshelf.banner.BookshelfBanner;
import bookshelf.banner.BannerItemViewModel;
import callback.ClickHandler;

/**
 * Binds one banner row to its BannerItemViewModel: the image follows imageUri, and a click hands
 * the posted banner to onItemClick. Dirty bits: 0x1 imageUri, 0x2 view model, 0x4 full rebind.
 */
public class RowBannerListBinding extends BannerItemBinding implements ClickHandler.ClickCallback {

  private final FrameLayout rootLayout;
  private final View.OnClickListener clickListener;
  private long mDirtyFlags = -1L;

  public RowBannerListBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots, index 0 for the root frame and index 1 for the image, with no id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private RowBannerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field, slot 0, which executeBindings registers and onFieldChange checks.
    super(bindingComponent, root, 1, (ImageView) bindings[1]);
    this.bannerImage.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Built once and reused. The 1 comes back as sourceId, which onClick ignores.
    clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (2 == variableId) {
      setViewModel((BannerItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(BannerItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 reporting field id 0 marks bit 0x1 and returns true. Any other change
    // returns false and requests nothing.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BannerItemViewModel viewModel = mViewModel;
    Uri imageUri = null;

    // 0x7 covers every bit, so each pass re-reads imageUri. For example, a new model (0x2) moves
    // the registration from the old model's field to the new one's, or drops it when the new model
    // is null.
    if ((dirtyFlags & 0x7L) != 0) {
      ObservableField<Uri> viewModelImageUri = viewModel != null ? viewModel.getImageUri() : null;
      updateRegistration(0, viewModelImageUri);
      if (viewModelImageUri != null) {
        imageUri = viewModelImageUri.get();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.bannerImage.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // imageUri is still null here when there is no model or no field, and loadImage is passed
      // that null.
      ViewExtensionsKt.loadImage(this.bannerImage, imageUri);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // The banner is read at click time; a click before a banner is posted does nothing.
    BannerItemViewModel viewModel = mViewModel;
    if (viewModel != null) {
      ObservableField<BookshelfBanner> events = viewModel.getItem();
      if (events != null && events.get() != null) {
        viewModel.onItemClick(events.get());
      }
    }
  }
}

/*
 * Binds a grid row to a ForwardingItemListener. It shows the cover, date, title, new badge and
 * download-dependent buttons from the listener's ObservableField item, and sends the four button
 * clicks back to the listener. Changes are kept as bits in dirtyFlags: 0x1 means the item field
 * changed, 0x2 a new listener and 0x4 a full invalidation. Setters and field callbacks set bits
 * and request a rebind. executeBindings then takes and clears the bits under the lock and updates
 * what they cover.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.ViewExtensionsKt;
import app.bookshelf3.BookshelfListItem;
import app.bookshelf3.ForwardingItemListener;
import callback.ClickHandler;
import app.ui.EventHolder;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;
import jp.co.brimeren.kodansha.morning.weekly.views.ImageButton;

public class BookshelfGridItemBindingImpl extends BookshelfGridItemBinding implements ClickHandler.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Assigns the view with id button_container to slot 9 of the array that mapBindings fills; the
   * constructor uses it as rootLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.button_container, 9);
  }
  // views
  private final CardView cardView;
  private final TextView badgeText;
  // click listeners
  private final View.OnClickListener shareClickListener;
  private final View.OnClickListener removeClickListener;
  private final View.OnClickListener addClickListener;
  private final View.OnClickListener favoriteClickListener;
  private long dirtyFlags = -1;
  public BookshelfGridItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private BookshelfGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1: only the item ObservableField is observed, under local field id 0.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[9]
        , (ImageButton) bindings[2]
        , (Button) bindings[6]
        , (Button) bindings[5]
        , (TextView) bindings[3]
        , (Button) bindings[7]
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        );
    this.favoriteButton.setTag(null);
    this.addButton.setTag(null);
    this.removeButton.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.badgeText = (TextView) bindings[8];
    this.badgeText.setTag(null);
    this.titleText.setTag(null);
    this.shareButton.setTag(null);
    this.coverImage.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
    this.shareClickListener = new ClickHandler(this, 4);
    this.removeClickListener = new ClickHandler(this, 2);
    this.addClickListener = new ClickHandler(this, 3);
    this.favoriteClickListener = new ClickHandler(this, 1);
    // Sets 0x4, so the first pass also attaches the click listeners, which only that bit triggers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
      setViewModel((ForwardingItemListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ForwardingItemListener viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x2 makes the next pass read the item field from the new listener and move the
      // registration to it.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelItem((ObservableField<BookshelfListItem>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelItem(ObservableField<BookshelfListItem> ViewModelItem, int fieldId) {
    // Only fieldId 0 marks the row dirty; returning true lets the base class schedule a rebind,
    // and any other id returns false so no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset inside the lock, so a change arriving during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableField viewModelItem = null;
    java.lang.String viewModelItemPublicDate = null;
    java.lang.String viewModelItemTitle = null;
    boolean viewModelItemIsDownloaded = false;
    boolean viewModelItemIsNotDownloaded = false;
    BookshelfListItem viewModelItemGet = null;
    java.lang.String viewModelItemImageUrl = null;
    boolean viewModelItemIsNew = false;
    EventHolder viewModel = this.viewModel;

    // Any of the three bits re-reads the item. Example: setting a new item on the field makes
    // onChangeViewModelItem set 0x1. Then 0x1 & 0x7 is nonzero, so the views below refresh, while
    // 0x1 & 0x4 is zero, so the listeners are not reattached.
    if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.item
                    viewModelItem = viewModel.getItem();
                }
                // Registers the current field as local field 0, or drops the old registration when
                // it is null, so later changes reach onFieldChange.
                updateRegistration(0, viewModelItem);

                if (viewModelItem != null) {
                    // read viewModel.item.get()
                    viewModelItemGet = (BookshelfListItem) viewModelItem.get();
                }

                // With no listener, field or item, the defaults stay: null texts and image url,
                // and isNew and isDownloaded false. That makes the not-downloaded flag below true.
                if (viewModelItemGet != null) {
                    // read viewModel.item.get().isNew
                    viewModelItemIsNew = viewModelItemGet.isNew();
                    // read viewModel.item.get().isDownloaded
                    viewModelItemIsDownloaded = viewModelItemGet.isDownloaded();
                    // read viewModel.item.get().title
                    viewModelItemTitle = viewModelItemGet.getTitle();
                    // read viewModel.item.get().publicDate
                    viewModelItemPublicDate = viewModelItemGet.getPublicDate();
                    // read viewModel.item.get().imageUrl
                    viewModelItemImageUrl = viewModelItemGet.getImageUrl();
                }
                viewModelItemIsNotDownloaded = !viewModelItemIsDownloaded;
    }
    // The listeners are final and never change, so they are attached only on a full invalidation.
    if ((dirtyFlags & 0x4L) != 0) {
        this.favoriteButton.setOnClickListener(this.favoriteClickListener);
        this.addButton.setOnClickListener(this.addClickListener);
        this.removeButton.setOnClickListener(this.removeClickListener);
        this.shareButton.setOnClickListener(this.shareClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // addButton and shareButton show only for downloaded items, removeButton only for items
        // not downloaded, and the badge only for new ones. titleText gets the public date and
        // subtitleText the title.
        ViewExtensionsKt.setVisible(this.addButton, viewModelItemIsDownloaded);
        ViewExtensionsKt.setVisible(this.removeButton, viewModelItemIsNotDownloaded);
        ViewExtensionsKt.setVisible(this.badgeText, viewModelItemIsNew);
        TextViewBindingAdapter.setText(this.titleText, viewModelItemPublicDate);
        ViewExtensionsKt.setVisible(this.shareButton, viewModelItemIsDownloaded);
        ViewExtensionsKt.loadImageUrl(this.coverImage, viewModelItemImageUrl);
        TextViewBindingAdapter.setText(this.subtitleText, viewModelItemTitle);
    }
  }

  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    // Source id 1 comes from favoriteButton and calls onDownloadClick.
    if ((sourceId) == (1)) {
      ForwardingItemListener viewModel = this.viewModel;
      if (viewModel != null) {
        ObservableField<BookshelfListItem> viewModelItem = viewModel.getItem();
        if (viewModelItem != null) {
          viewModel.onDownloadClick(viewModelItem.get());
        }
      }
    }
    else if ((sourceId) == (2)) {
      // Source id 2 comes from removeButton and calls onItemClick.
      ForwardingItemListener viewModel = this.viewModel;
      if (viewModel != null) {
        ObservableField<BookshelfListItem> viewModelItem = viewModel.getItem();
        if (viewModelItem != null) {
          viewModel.onItemClick(viewModelItem.get());
        }
      }
    }
    else if ((sourceId) == (3)) {
      // Source id 3 comes from addButton and calls onOpenClick.
      ForwardingItemListener viewModel = this.viewModel;
      if (viewModel != null) {
        ObservableField<BookshelfListItem> viewModelItem = viewModel.getItem();
        if (viewModelItem != null) {
          viewModel.onOpenClick(viewModelItem.get());
        }
      }
    }
    else if ((sourceId) == (4)) {
      // Source id 4 comes from shareButton and calls onDeleteClick.
      ForwardingItemListener viewModel = this.viewModel;
      if (viewModel != null) {
        ObservableField<BookshelfListItem> viewModelItem = viewModel.getItem();
        if (viewModelItem != null) {
          viewModel.onDeleteClick(viewModelItem.get());
        }
      }
    }
  }
}

/*
 * Defines the binding for one bookshelf grid row. It exposes the row's buttons, cover image and
 * two text views as final fields and holds the ForwardingItemListener that drives them. The static
 * inflate methods build the row from R.layout.row_bookshelf_grid. The three-argument form uses the
 * default binding component; the four-argument form takes one explicitly. The concrete subclass
 * implements setViewModel and fills the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.bookshelf3.ForwardingItemListener;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;
import jp.co.brimeren.kodansha.morning.weekly.views.ImageButton;

public abstract class BookshelfGridItemBinding extends ViewDataBinding {
  public final Button addButton;

  public final ImageView coverImage;

  public final ImageButton favoriteButton;

  public final LinearLayout rootLayout;

  public final Button removeButton;

  public final Button shareButton;

  public final TextView subtitleText;

  public final TextView titleText;

  protected ForwardingItemListener viewModel;

  /**
   * Parameter order differs from field order; the subclass passes each view from its slot in the
   * mapped layout, so the arguments must stay in this sequence.
   */
  protected BookshelfGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ImageButton favoriteButton, Button addButton, Button removeButton,
      TextView titleText, Button shareButton, ImageView coverImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.favoriteButton = favoriteButton;
    this.addButton = addButton;
    this.removeButton = removeButton;
    this.titleText = titleText;
    this.shareButton = shareButton;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
  }

  public static BookshelfGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookshelfGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated row is added to root, as with LayoutInflater.
    return ViewDataBinding.<BookshelfGridItemBinding>inflateInternal(inflater, R.layout.row_bookshelf_grid, root, attachToRoot, component);
  }

  public abstract void setViewModel(ForwardingItemListener viewModel);

  public ForwardingItemListener getViewModel() {
    return viewModel;
  }
}

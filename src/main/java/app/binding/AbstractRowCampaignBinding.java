/*
 * Abstract binding for one campaign row that exposes favourite, share, read and action buttons,
 * title and subtitle text, and a thumbnail, and can inflate the row_campaign layout itself.
 * Callers normally use the three-argument inflate, which supplies the default binding component.
 * Because this class is abstract, the object returned is a concrete subclass that implements
 * setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.campaign.CampaignListItemForwarder;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;
import jp.co.brimeren.kodansha.morning.weekly.views.ImageButton;

public abstract class AbstractRowCampaignBinding extends ViewDataBinding {
  public final ImageButton favoriteButton;

  public final Button shareButton;

  public final Button readButton;

  public final TextView titleText;

  public final Button actionButton;

  public final ImageView thumbnail;

  public final TextView subtitleText;

  /**
   * Written only by subclasses, through their setViewModel.
   */
  protected CampaignListItemForwarder viewModel;

  protected AbstractRowCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton favoriteButton, Button shareButton, Button readButton, TextView titleText,
      Button actionButton, ImageView thumbnail, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.readButton = readButton;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.thumbnail = thumbnail;
    this.subtitleText = subtitleText;
  }

  /**
   * Uses DataBindingUtil's default component, so any binding adapters installed there apply to
   * this row.
   */
  public static AbstractRowCampaignBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractRowCampaignBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The result is typed by the generic argument rather than checked, so the binding class for
    // row_campaign must extend this one, or a ClassCastException surfaces at the call site.
    return ViewDataBinding.<AbstractRowCampaignBinding>inflateInternal(inflater, R.layout.row_campaign, root, attachToRoot, component);
  }

  public abstract void setViewModel(CampaignListItemForwarder viewModel);

  /**
   * Returns viewModel, which is null until a subclass assigns it.
   */
  public CampaignListItemForwarder getViewModel() {
    return viewModel;
  }
}

/*
 * Declares the binding for a campaign list layout that holds a RecyclerView and a
 * CampaignListViewModel variable. setViewModel is left abstract for a concrete subclass to
 * implement, and getViewModel returns whatever that subclass has stored in the protected viewModel
 * field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.brimeren.kodansha.morning.weekly.campaign.list.CampaignListViewModel;

public abstract class CampaignListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected CampaignListViewModel viewModel;

  protected CampaignListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable CampaignListViewModel viewModel);

  public CampaignListViewModel getViewModel() {
    return viewModel;
  }
}

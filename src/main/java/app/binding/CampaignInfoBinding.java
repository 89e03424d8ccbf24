/*
 * Declares the view handles for a campaign info layout (title, thumbnail, date and price) together
 * with the CampaignInfoViewModel they show. A subclass supplies setViewModel and the binding
 * logic, while this constructor only stores the views it is handed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.campaign.info.CampaignInfoViewModel;

public abstract class CampaignInfoBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView thumbnailView;
    public final TextView dateView;
    public final TextView priceView;

    protected CampaignInfoViewModel viewModel;

    /**
     * _localFieldCount is passed through to ViewDataBinding as the number of observable slots the
     * subclass will register.
     */
    protected CampaignInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , ImageView thumbnailView
        , TextView dateView
        , TextView priceView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.dateView = dateView;
        this.priceView = priceView;
    }

    public abstract void setViewModel(CampaignInfoViewModel viewModel);

    public CampaignInfoViewModel getViewModel() {
        return viewModel;
    }
}

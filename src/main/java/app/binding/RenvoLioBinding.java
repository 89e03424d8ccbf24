package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import jp.co.brimeren.kodansha.morning.weekly.campaign.pager.RenvoLioViewModel;

/**
 * Base holding a single ViewPager and a RenvoLioViewModel.
 */
public abstract class RenvoLioBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ViewPager pager;

    // variables
    protected RenvoLioViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots; RenvoLioBindingImpl uses 0.
     */
    protected RenvoLioBinding(Object bindingComponent, View root, int localFieldCount, ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
    }

    public abstract void setViewModel(@Nullable RenvoLioViewModel viewModel);

    public RenvoLioViewModel getViewModel() {
        return viewModel;
    }
}

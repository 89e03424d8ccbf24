/*
 * Abstract base shared by the master and detail Others layouts: it keeps two FrameLayout
 * containers and an OthersViewModel slot whose setter each subclass supplies. Subclasses pass
 * their mapped views to the constructor, which only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.ui.OthersViewModel;

public abstract class OthersBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout detailLayout;

    @NonNull
    public final FrameLayout masterLayout;

    // variables
    protected OthersViewModel viewModel;
    public abstract void setViewModel(@Nullable OthersViewModel viewModel);
    /**
     * Takes detailLayout before masterLayout; subclasses must pass the views in that order.
     */
    protected OthersBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout detailLayout, FrameLayout masterLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailLayout = detailLayout;
        this.masterLayout = masterLayout;
    }
}

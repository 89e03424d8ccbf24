/*
 * Holds the outline container and toolbar of the contents screen together with its
 * ContentsViewModel; the concrete subclass decides how setViewModel is applied.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsViewModel;

public abstract class ContentsBinding extends ViewDataBinding {

    public final FrameLayout outlineContainer;
    public final Toolbar toolbar;

    protected ContentsViewModel viewModel;

    /**
     * The subclass passes in views it has already located in the inflated layout, and this
     * constructor only keeps references to them.
     */
    protected ContentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout outlineContainer
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.outlineContainer = outlineContainer;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ContentsViewModel viewModel);

    public ContentsViewModel getViewModel() {
        return viewModel;
    }
}

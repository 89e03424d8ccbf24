/*
 * Abstract binding base for a bookshelf screen that keeps final references to a frame layout, a
 * fragment container, a button and a toolbar, plus a protected view model that a concrete subclass
 * stores through setViewModel and getViewModel returns.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfViewModel;

public abstract class BookshelfBinding extends ViewDataBinding {
    public final android.widget.FrameLayout frameLayout;
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    public final jp.co.brimeren.kodansha.morning.weekly.views.Button button;
    public final androidx.appcompat.widget.Toolbar toolbar;
    protected BookshelfViewModel viewModel;

    protected BookshelfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
        , androidx.fragment.app.FragmentContainerView fragmentContainer
        , jp.co.brimeren.kodansha.morning.weekly.views.Button button
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.fragmentContainer = fragmentContainer;
        this.button = button;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(BookshelfViewModel viewModel);

    public BookshelfViewModel getViewModel() {
        return viewModel;
    }

}

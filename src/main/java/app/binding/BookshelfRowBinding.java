/*
 * Abstract binding for a bookshelf list row. It exposes final references to the row's container,
 * option button, three buttons, two text views and cover image, and keeps the
 * ForwardingItemListener passed to setViewModel. The two static inflate methods inflate
 * row_bookshelf_list into a concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.bookshelf3.ForwardingItemListener;

import jp.co.brimeren.kodansha.morning.weekly.R;

public abstract class BookshelfRowBinding extends ViewDataBinding {
    public final android.widget.LinearLayout containerLayout;
    public final jp.co.brimeren.kodansha.morning.weekly.views.ImageButton optionButton;
    public final jp.co.brimeren.kodansha.morning.weekly.views.Button firstButton;
    public final jp.co.brimeren.kodansha.morning.weekly.views.Button secondButton;
    public final android.widget.TextView titleView;
    public final jp.co.brimeren.kodansha.morning.weekly.views.Button thirdButton;
    public final android.widget.ImageView coverImage;
    public final android.widget.TextView countView;
    /**
     * Written only by a subclass's setViewModel; getViewModel returns it as stored and yields null
     * before any set.
     */
    protected ForwardingItemListener mViewModel;

    protected BookshelfRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout containerLayout
        , jp.co.brimeren.kodansha.morning.weekly.views.ImageButton optionButton
        , jp.co.brimeren.kodansha.morning.weekly.views.Button firstButton
        , jp.co.brimeren.kodansha.morning.weekly.views.Button secondButton
        , android.widget.TextView titleView
        , jp.co.brimeren.kodansha.morning.weekly.views.Button thirdButton
        , android.widget.ImageView coverImage
        , android.widget.TextView countView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.optionButton = optionButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleView = titleView;
        this.thirdButton = thirdButton;
        this.coverImage = coverImage;
        this.countView = countView;
    }

    public abstract void setViewModel(ForwardingItemListener viewModel);

    public ForwardingItemListener getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil; attachToRoot has the usual
     * LayoutInflater meaning of adding the inflated row to root.
     */
    public static BookshelfRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BookshelfRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates R.layout.row_bookshelf_list and returns the binding created for
        // it, typed as BookshelfRowBinding; the component is passed through as given.
        return androidx.databinding.ViewDataBinding.<BookshelfRowBinding>inflateInternal(inflater, R.layout.row_bookshelf_list, root, attachToRoot, component);
    }
}

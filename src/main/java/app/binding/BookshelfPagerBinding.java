/*
 * Declares the pager screen's views (tab strip, swipe-refresh container and pager) as public final
 * fields set once by the constructor, plus a view model slot that a concrete subclass fills
 * through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BookshelfPagerBinding extends ViewDataBinding {

    @NonNull
    public final jp.co.brimeren.kodansha.morning.weekly.views.BadgeTabLayout tab;
    @NonNull
    public final jp.co.brimeren.kodansha.morning.weekly.views.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final jp.co.brimeren.kodansha.morning.weekly.views.ViewPager pager;

    /**
     * Views arrive by position as pager, swipeRefresh, tab, which is not the
     * field order. A subclass must pass them in this order.
     */
    protected BookshelfPagerBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , jp.co.brimeren.kodansha.morning.weekly.views.ViewPager viewPager
        , jp.co.brimeren.kodansha.morning.weekly.views.SwipeRefreshLayout swipeRefreshLayout
        , jp.co.brimeren.kodansha.morning.weekly.views.BadgeTabLayout badgeTabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = viewPager;
        this.swipeRefresh = swipeRefreshLayout;
        this.tab = badgeTabLayout;
    }

    @Nullable
    public jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.pager.BookshelfPagerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.pager.BookshelfPagerViewModel ViewModel);

    @Nullable
    protected jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.pager.BookshelfPagerViewModel viewModel;
}

/*
 * Abstract binding base that keeps the layout's ViewerViewPager and the current
 * ViewerPagerViewModel, passes its third argument on to ViewDataBinding, and leaves setViewModel
 * to concrete subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerViewPager;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerPagerViewModel;

public abstract class ViewerPagerBinding3 extends ViewDataBinding {

    public final ViewerViewPager viewPager;
    protected ViewerPagerViewModel viewModel;

    protected ViewerPagerBinding3(Object obj, View view, int viewId, ViewerViewPager viewPager) {
        super(obj, view, viewId);
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(ViewerPagerViewModel newViewModel);
}

/*
 * Abstract base for the tutorial pager screen: it holds a WormDotsIndicator, next and previous
 * buttons, the app's ViewPager and a TutorialPagerViewModel slot whose setter subclasses provide.
 * The constructor only stores the views it receives.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.TutorialPagerViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;
import jp.co.brimeren.kodansha.morning.weekly.views.ViewPager;

public abstract class TutorialPagerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final WormDotsIndicator dotsIndicator;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button previousButton;

    @NonNull
    public final ViewPager pager;

    // variables
    protected TutorialPagerViewModel viewModel;

    /**
     * Views arrive in the order dotsIndicator, nextButton, pager, previousButton; a subclass
     * passing mapped slots must follow it.
     */
    protected TutorialPagerBinding(Object bindingComponent, View root, int localFieldCount, WormDotsIndicator dotsIndicator, Button nextButton, ViewPager pager, Button previousButton) {
        super(bindingComponent, root, localFieldCount);
        this.dotsIndicator = dotsIndicator;
        this.nextButton = nextButton;
        this.pager = pager;
        this.previousButton = previousButton;
    }

    public abstract void setViewModel(@Nullable TutorialPagerViewModel viewModel);
}

/*
 * Declares the binding type for a subscription screen. It holds references to twenty views and a
 * protected view model field, which getViewModel returns and concrete subclasses fill through
 * setViewModel. A subclass constructor passes every view in through the one protected constructor.
 * Every view field is nullable, so callers must check each view before using it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionViewModel;

public abstract class SubscriptionBinding extends ViewDataBinding {

    /**
     * Fields are declared in a different order from the constructor parameters; only the parameter
     * order matters to subclasses.
     */
    @Nullable
    public final Barrier priceBarrier;

    @Nullable
    public final Barrier trialBarrier;

    @Nullable
    public final Button purchaseButton;

    @Nullable
    public final ImageView checkIcon;

    @Nullable
    public final ImageView planIcon;

    @Nullable
    public final TextView cancelText;

    @Nullable
    public final TextView descriptionText;

    @Nullable
    public final View firstDivider;

    @Nullable
    public final TextView hintText;

    @Nullable
    public final TextView legalText;

    @Nullable
    public final View secondDivider;

    @Nullable
    public final TextView subtitleText;

    @Nullable
    public final TextView priceLabel;

    @Nullable
    public final TextView renewText;

    @Nullable
    public final TextView restoreText;

    @Nullable
    public final TextView termsText;

    @Nullable
    public final Toolbar toolbar;

    @Nullable
    public final TextView titleText;

    @Nullable
    public final TextView trialText;

    @Nullable
    public final View thirdDivider;

    @Nullable
    protected SubscriptionViewModel viewModel;

    /**
     * Views are assigned by position, and eleven arguments are TextViews, so a subclass that swaps
     * two of them still compiles but wires the wrong views.
     */
    protected SubscriptionBinding(@Nullable Object _bindingComponent, @Nullable View _root, int _localFieldCount,
                                  @Nullable android.widget.ImageView checkIcon, @Nullable android.widget.ImageView planIcon, @Nullable android.widget.TextView cancelText, @Nullable androidx.constraintlayout.widget.Barrier priceBarrier,
                                  @Nullable android.widget.TextView descriptionText, @Nullable android.widget.TextView hintText, @Nullable android.widget.TextView legalText, @Nullable androidx.constraintlayout.widget.Barrier trialBarrier,
                                  @Nullable android.widget.TextView subtitleText, @Nullable android.widget.TextView priceLabel, @Nullable android.widget.TextView renewText, @Nullable android.widget.TextView restoreText,
                                  @Nullable android.widget.TextView termsText, @Nullable android.view.View firstDivider, @Nullable android.view.View secondDivider, @Nullable android.view.View thirdDivider,
                                  @Nullable android.widget.Button purchaseButton, @Nullable android.widget.TextView titleText, @Nullable android.widget.TextView trialText, @Nullable androidx.appcompat.widget.Toolbar toolbar
    ) {
        // _localFieldCount sets how many observable slots the subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.planIcon = planIcon;
        this.cancelText = cancelText;
        this.priceBarrier = priceBarrier;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.legalText = legalText;
        this.trialBarrier = trialBarrier;
        this.subtitleText = subtitleText;
        this.priceLabel = priceLabel;
        this.renewText = renewText;
        this.restoreText = restoreText;
        this.termsText = termsText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.purchaseButton = purchaseButton;
        this.titleText = titleText;
        this.trialText = trialText;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SubscriptionViewModel viewModel);

    @Nullable
    public SubscriptionViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Abstract base for the last tutorial page: it keeps a title, a body text, an image and three
 * buttons, plus a TutorialLastContentViewModel slot whose setter each subclass supplies. The
 * constructor only stores the mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item.TutorialLastContentViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;

public abstract class TutorialLastBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button firstButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final TextView titleText;

    // variables
    protected TutorialLastContentViewModel viewModel;

    /**
     * Parameter order differs from field order: firstButton, titleText, imageView, secondButton,
     * thirdButton, bodyText; subclasses must pass their slots in this order.
     */
    protected TutorialLastBinding(Object bindingComponent, View root, int localFieldCount, Button firstButton, TextView titleText, ImageView imageView, Button secondButton, Button thirdButton, TextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.imageView = imageView;
        this.bodyText = bodyText;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable TutorialLastContentViewModel viewModel);
}

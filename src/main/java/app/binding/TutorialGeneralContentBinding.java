/*
 * Declares the typed views and the bindable view model slot for a tutorial page's content layout,
 * which has a title, a thumbnail, a description and a containing layout. A generated subclass
 * fills these fields and implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item.TutorialGeneralContentViewModel;

public abstract class TutorialGeneralContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Holds the view model the subclass's setViewModel stores. It is null until one is set.
     */
    @Bindable
    protected TutorialGeneralContentViewModel viewModel;

    /**
     * The views are supplied by the generated subclass, and _localFieldCount is the number of
     * observable slots that subclass registers.
     */
    protected TutorialGeneralContentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, ImageView thumbnailImage, TextView descriptionText,
        LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
    }

    /**
     * The implementation stores the view model and schedules a rebind of the views.
     */
    public abstract void setViewModel(@Nullable TutorialGeneralContentViewModel viewModel);
}

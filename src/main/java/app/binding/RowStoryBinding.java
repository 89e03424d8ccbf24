/*
 * Declares the typed view fields and the bindable view model slot shared by the story row layout's
 * data binding. Inflation goes through ViewDataBinding, which creates the generated subclass that
 * sets up the views and implements setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.StoryItemViewModel;
import jp.co.brimeren.kodansha.morning.weekly.R;

public abstract class RowStoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final FrameLayout thumbnailContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView labelText;

    /**
     * Written by the subclass's setViewModel and read back through getViewModel. It is null until
     * a view model is set.
     */
    @Bindable
    protected StoryItemViewModel viewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected RowStoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
        ImageView thumbnailImage, FrameLayout thumbnailContainer, View divider, TextView dateText,
        TextView authorText, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailContainer = thumbnailContainer;
        this.divider = divider;
        this.dateText = dateText;
        this.authorText = authorText;
        this.labelText = labelText;
    }

    public abstract void setViewModel(@Nullable StoryItemViewModel viewModel);

    @Nullable
    public StoryItemViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static RowStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, so callers do not have to pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.row_story and returns the generated subclass as a
        // RowStoryBinding. When attachToRoot is true, the root must be non-null.
        return ViewDataBinding.<RowStoryBinding>inflateInternal(inflater, R.layout.row_story, root, attachToRoot, component);
    }
}

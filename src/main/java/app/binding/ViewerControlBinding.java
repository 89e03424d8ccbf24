/*
 * Declares the binding type for the viewer control layout. It exposes the five buttons, the page
 * indicator, the page seek bar and the controls container, plus a nullable view model that
 * subclasses set through setViewModel. The inflate methods build it from fragment_viewer_control,
 * using the default binding component unless a component is supplied.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerControlViewModel;

public abstract class ViewerControlBinding extends ViewDataBinding {

    @NonNull
    public final Button closeButton;

    @NonNull
    public final LinearLayout controlsContainer;

    @NonNull
    public final Button nextPageButton;

    @NonNull
    public final TextView pageIndicator;

    @NonNull
    public final SeekBar pageSeekBar;

    @NonNull
    public final Button playButton;

    @NonNull
    public final Button previousPageButton;

    @NonNull
    public final Button settingsButton;

    @Nullable
    protected ViewerControlViewModel viewModel;

    /**
     * Views are assigned by position, and five arguments are Buttons, so a subclass passing them
     * in another order still compiles but binds the wrong buttons.
     */
    protected ViewerControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   android.widget.Button closeButton, android.widget.Button nextPageButton, android.widget.Button playButton,
                                   android.widget.Button previousPageButton, android.widget.TextView pageIndicator, android.widget.SeekBar pageSeekBar, android.widget.Button settingsButton,
                                   android.widget.LinearLayout controlsContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.nextPageButton = nextPageButton;
        this.playButton = playButton;
        this.previousPageButton = previousPageButton;
        this.pageIndicator = pageIndicator;
        this.pageSeekBar = pageSeekBar;
        this.settingsButton = settingsButton;
        this.controlsContainer = controlsContainer;
    }

    @NonNull
    public static ViewerControlBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewerControlBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewerControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_viewer_control, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable ViewerControlViewModel viewModel);
}

/*
 * Holds the story viewer's control views (close, next, play and previous buttons, a title and a
 * seek bar) as public final fields set once by the constructor, plus a view model slot for a
 * subclass to fill.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class StoryViewerControlBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button closeButton;
    @NonNull
    public final android.widget.Button nextButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerSeekBar seekBar;
    @NonNull
    public final android.widget.Button playButton;
    @NonNull
    public final android.widget.Button previousButton;

    /**
     * Arguments map one to one onto the same-named fields, so a subclass must pass the views in
     * this parameter order.
     */
    protected StoryViewerControlBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , android.widget.Button closeButton
        , android.widget.Button nextButton
        , android.widget.TextView titleText
        , jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerSeekBar seekBar
        , android.widget.Button playButton
        , android.widget.Button previousButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.seekBar = seekBar;
        this.playButton = playButton;
        this.previousButton = previousButton;
    }

    /**
     * No getter is declared here, so the stored model can be read only through the protected
     * field.
     */
    public abstract void setViewModel(@Nullable jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.StoryViewerControlViewModel ViewModel);

    @Nullable
    protected jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.StoryViewerControlViewModel viewModel;
}

/*
 * Holds the jump-back and jump-forward image buttons and the StoryViewerJumpControlViewModel they
 * are bound to; setViewModel is left to a subclass, and no getter for the view model is declared
 * here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.story.viewer.control.jump.StoryViewerJumpControlViewModel;

public abstract class StoryViewerJumpControlBinding extends ViewDataBinding {

    public final ImageButton jumpBackButton;
    public final ImageButton jumpForwardButton;

    protected StoryViewerJumpControlViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers; the
     * two buttons are stored exactly as given.
     */
    protected StoryViewerJumpControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton jumpBackButton
        , ImageButton jumpForwardButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jumpBackButton = jumpBackButton;
        this.jumpForwardButton = jumpForwardButton;
    }

    public abstract void setViewModel(StoryViewerJumpControlViewModel viewModel);
}

/*
 * Abstract binding for a story document header. It keeps final references to a recycler view,
 * title, subtitle, date and page text views, an image view and a button, plus a protected
 * StoryDocumentHeaderViewModel that a subclass stores in setViewModel and getViewModel returns.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.story.document.header.StoryDocumentHeaderViewModel;

public abstract class StoryDocumentHeaderBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageView imageView;
    public final android.widget.Button button;
    public final android.widget.TextView dateView;
    public final android.widget.TextView pageView;
    /**
     * Null until a subclass's setViewModel stores one, so getViewModel can return null before
     * then.
     */
    protected StoryDocumentHeaderViewModel viewModel;

    protected StoryDocumentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.ImageView imageView
        , android.widget.Button button
        , android.widget.TextView dateView
        , android.widget.TextView pageView
    ) {
        // _localFieldCount is forwarded unchanged and gives the number of observable fields the
        // subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.button = button;
        this.dateView = dateView;
        this.pageView = pageView;
    }

    public abstract void setViewModel(StoryDocumentHeaderViewModel viewModel);

    public StoryDocumentHeaderViewModel getViewModel() {
        return viewModel;
    }
}

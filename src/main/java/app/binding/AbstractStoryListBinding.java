/*
 * Abstract binding that exposes the two sort buttons, the story RecyclerView and its
 * SwipeRefreshLayout as final fields, with the StoryListViewModel kept in a protected field for
 * subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.brimeren.kodansha.morning.weekly.story.document.story.list.StoryListViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.SwipeRefreshLayout;

/**
 * Base binding for the story list screen: a swipe-refreshable list with ascending and descending sort buttons.
 */
public abstract class AbstractStoryListBinding extends ViewDataBinding {
  public final Button ascendingButton;

  public final Button descendingButton;

  public final RecyclerView storyList;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Null until a subclass's setViewModel assigns it; getViewModel returns whatever was last
   * stored.
   */
  protected StoryListViewModel viewModel;

  /**
   * The superclass records the root and local field count first; each view is then stored exactly
   * as passed, with nothing here checking for null.
   */
  protected AbstractStoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ascendingButton, Button descendingButton, RecyclerView storyList,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ascendingButton = ascendingButton;
    this.descendingButton = descendingButton;
    this.storyList = storyList;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(StoryListViewModel viewModel);

  public StoryListViewModel getViewModel() {
    return viewModel;
  }
}

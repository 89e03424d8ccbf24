/*
 * Declares the binding base for the viewer induction item, exposing three text views and the
 * induction view model. The constructor only records the views a subclass hands in; the subclass
 * decides which layout view fills each slot and which ones it binds to data.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.action.StoryViewerPagerInductionViewModel;

public abstract class BaseStoryViewerInductionBinding extends ViewDataBinding {
  protected StoryViewerPagerInductionViewModel mViewModel;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView tertiaryText;

  protected BaseStoryViewerInductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  public abstract void setViewModel(StoryViewerPagerInductionViewModel viewModel);
}

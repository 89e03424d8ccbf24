/*
 * Declares the binding base for the story document screen, exposing a content frame, an overlay
 * frame and a toolbar, and holding the document view model. Subclasses implement setViewModel to
 * store the model, and getViewModel reads back whatever was last stored, or null before any call.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentViewModel;

public abstract class BaseStoryDocumentBinding extends ViewDataBinding {
  protected StoryDocumentViewModel viewModel;

  public final FrameLayout contentFrame;

  public final FrameLayout overlayFrame;

  public final Toolbar toolbar;

  protected BaseStoryDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, FrameLayout overlayFrame, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(StoryDocumentViewModel viewModel);

  public StoryDocumentViewModel getViewModel() {
    return viewModel;
  }
}

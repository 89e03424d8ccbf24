/*
 * Injects a StoryViewerPagerItemView as soon as it is built. The constructor calls inject right
 * after the superclass constructor. inject casts the component to
 * StoryViewerPagerItemViewComponent and hands the view to it. The component comes from a
 * ViewComponentManager that is created lazily on first use. The injected flag keeps any later call
 * from repeating the work.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemView;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemViewModel;

import pageritem.StoryViewerPagerItemViewComponent;

import app.page.PageCollection;
import app.page.PageItem;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_StoryViewerPagerItemView<T extends ViewerPagerItemViewModel<U, ? extends V>, U extends PageCollection<?>, V extends PageItem> extends ViewerPagerItemView<T, U, V> implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_StoryViewerPagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs after super(...) returns, so the superclass constructor runs before any injected field
    // is set.
    inject();
  }

  public final ViewComponentManager componentManager() {
    // The first call normally comes from the constructor's inject, so the manager exists from
    // construction onward.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((StoryViewerPagerItemViewComponent) generatedComponent()).inject((StoryViewerPagerItemView) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * This is protected so a subclass can supply its own manager. Note that it runs during
   * construction, before the subclass's own field initializers have run.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }
}

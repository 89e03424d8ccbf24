/*
 * Injects a StoryViewerPagerInductionView from within its constructor. inject reads the component
 * through generatedComponent, which lazily builds a ViewComponentManager on first use. It casts
 * the component to StoryViewerPagerInductionViewComponent and passes the view to it. A flag makes
 * sure only the first call does the work.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.action;

import android.content.Context;
import android.util.AttributeSet;

import androidx.databinding.ViewDataBinding;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.action.ViewerPagerInductionView;

import pagerinduction.StoryViewerPagerInductionViewComponent;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StoryViewerPagerInductionView<T extends ViewDataBinding, U extends ViewModel> extends ViewerPagerInductionView<T, U> implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_StoryViewerPagerInductionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs once super(...) has finished. The superclass constructor therefore sees uninjected
    // fields, and any override it calls does too.
    inject();
  }

  public final ViewComponentManager componentManager() {
    // The first call normally comes from inject in the constructor, so the manager is built during
    // construction.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((StoryViewerPagerInductionViewComponent) generatedComponent()).inject((StoryViewerPagerInductionView) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Called while the object is still being constructed, so an override cannot rely on the
   * subclass's fields yet.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Redeclared abstract, so every concrete subclass must supply its layout resource id.
   */
  @Override
  public abstract int getLayoutRes();
}

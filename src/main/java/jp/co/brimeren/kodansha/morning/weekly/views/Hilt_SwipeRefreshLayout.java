/*
 * Abstract SwipeRefreshLayout with only a (Context, AttributeSet) constructor, which runs
 * inject(). The component comes from a ViewComponentManager created on first use and cached. It is
 * cast to SwipeRefreshLayoutInjector and receives this view. The injected flag turns later
 * inject() calls into no-ops.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Overridable factory, called by componentManager() only while no manager is cached.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SwipeRefreshLayoutInjector) generatedComponent()).injectSwipeRefreshLayout(UnsafeCasts.<SwipeRefreshLayout>unsafeCast(this));
    }
  }
}

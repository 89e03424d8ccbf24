/*
 * Abstract ViewPager that injects itself from its only constructor. inject() gets the component
 * from a lazily created, cached ViewComponentManager, casts it to ViewPagerInjector and passes
 * this view in. The injected flag is set first, so injection runs at most once per instance.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ViewPager extends androidx.viewpager.widget.ViewPager implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injected members are in place before any subclass constructor body continues.
    inject();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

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
      ((ViewPagerInjector) generatedComponent()).injectViewPager(UnsafeCasts.<ViewPager>unsafeCast(this));
    }
  }
}

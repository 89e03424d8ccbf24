/*
 * Abstract TabLayout that injects itself, cast as a BadgeTabLayout, while it is being constructed.
 * Both constructors call inject(), which gets the component through a ViewComponentManager created
 * on first use and then cached. inject() casts that component to BadgeTabLayoutInjector and passes
 * this view in. The injected flag makes any later inject() call do nothing, so injection happens
 * once per instance.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BadgeTabLayout extends TabLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_BadgeTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection finishes here, before the body of any subclass constructor runs, so injected
    // members are already set there.
    inject();
  }

  Hilt_BadgeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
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
      ((BadgeTabLayoutInjector) generatedComponent()).injectBadgeTabLayout(UnsafeCasts.<BadgeTabLayout>unsafeCast(this));
    }
  }
}

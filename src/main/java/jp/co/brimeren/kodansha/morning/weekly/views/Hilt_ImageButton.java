/*
 * Abstract AppCompatImageButton that injects itself, cast as an ImageButton, from its own
 * constructors. inject() looks up the component through a ViewComponentManager that
 * componentManager() creates once and caches. It casts the component to ImageButtonInjector and
 * passes this view along. The injected flag keeps injection to a single run per instance.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImageButton extends AppCompatImageButton implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Members are set before any subclass constructor body runs.
    inject();
  }

  Hilt_ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Overridable factory; componentManager() calls it only while no manager is cached.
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
      ((ImageButtonInjector) generatedComponent()).injectImageButton(UnsafeCasts.<ImageButton>unsafeCast(this));
    }
  }
}

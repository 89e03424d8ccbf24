/*
 * Abstract AppCompatButton that injects itself, cast as a Button, from its constructors. inject()
 * takes the component from a ViewComponentManager that componentManager() builds once and caches.
 * It casts the component to ButtonInjector and passes this view to injectButton. The injected flag
 * is set before that call, so any later inject() returns at once.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_Button extends AppCompatButton implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_Button(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_Button(Context context, AttributeSet attrs, int defStyleAttr) {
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
    // Goes through componentManager(), so no manager exists and no component is looked up until
    // something asks for it.
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ButtonInjector) generatedComponent()).injectButton(UnsafeCasts.<Button>unsafeCast(this));
    }
  }
}

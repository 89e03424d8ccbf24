/*
 * Base application that builds the app-wide dependency component when it is first needed and
 * injects the application with it before the rest of onCreate runs. The component manager holds a
 * supplier that builds the component with this application as its context, and generatedComponent
 * forwards to that manager.
 */
package jp.co.brimeren.kodansha.morning.weekly.app;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.injection.ApplicationInjector;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class Hilt_MorningApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
  /**
   * Makes inject run at most once, so a second call does nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppComponent.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MorningApplication.this))
          .build();
    }
  });

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject(UnsafeCasts.<MorningApplication>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate so injected fields are set before any startup code
    // reached from there uses them.
    inject();
    super.onCreate();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}

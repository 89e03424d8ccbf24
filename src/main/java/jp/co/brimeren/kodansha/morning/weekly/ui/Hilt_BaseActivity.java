/*
 * Gives BaseActivity its Hilt component and view model factory. A context-available listener
 * registered in the constructor triggers inject. generatedComponent reads the component from an
 * ActivityComponentManager that is built once under a lock. The default ViewModelProvider factory
 * is wrapped with Hilt's activity factory.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * This is volatile so the double-checked creation in getComponentManager hands other threads a
   * fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_BaseActivity() {
    _initHiltInternal();
  }

  /**
   * Returns the same manager as getComponentManager, typed as the general
   * GeneratedComponentManager.
   */
  public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseActivityComponent) generatedComponent()).inject((BaseActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Checked twice: outside the lock, to skip it once the manager is set, and inside it, so only
    // one manager is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's activity factory as the fallback it wraps.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

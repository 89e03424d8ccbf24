/*
 * Gives TermsOfUseActivity its Hilt component and view model factory. A listener registered in the
 * constructor calls inject when the activity first gets a context. inject reads the component from
 * an ActivityComponentManager that is created once, on demand. The default ViewModelProvider
 * factory is wrapped by Hilt's activity factory.
 */
package jp.co.brimeren.kodansha.morning.weekly.termsofuse;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_TermsOfUseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * This is volatile so the double-checked creation in componentManager hands other threads a
   * fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * A dedicated lock object for creating the manager, separate from the activity's own monitor.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_TermsOfUseActivity() {
    _initHiltInternal();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The first check skips the lock once the manager exists. The second check, under the lock,
    // stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TermsOfUseActivityComponent) generatedComponent()).inject((TermsOfUseActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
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
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's activity factory as the fallback it wraps.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

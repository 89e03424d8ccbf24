package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.y0_2;

/**
 * Activity base that lazily builds its component manager and injects BaseActivity when a context
 * is available.
 */
public abstract class Hilt_BaseActivity extends AppCompatActivity implements y5.c_2 {
  /**
   * volatile is needed for the unlocked first check in getComponentManager() to be thread-safe.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_BaseActivity() {
    _initHiltInternal();
  }

  /**
   * Returns the same instance as getComponentManager(), exposed under the y5.b_2 type.
   */
  public y5.b_2 componentManager() {
    return getComponentManager();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first, so reentrant or repeated calls skip injection.
      injected = true;
      ((BaseActivityComponent) generatedComponent()).inject((BaseActivity) y5.e_2.a(this));
    }
  }

  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
    if (componentManager == null) {
      // Only the first creation takes the lock. Later calls return the stored manager.
      synchronized (componentManagerLock) {
        // A re-check under the lock prevents a second manager when two threads race past the first
        // check.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    // Calling this before the manager exists creates it.
    return getComponentManager().generatedComponent();
  }

  @Override
  public y0_2.b_2 getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed through v5.a_2.a, and its result is used in its
    // place.
    return v5.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}

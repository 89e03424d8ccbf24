/*
 * Base for ValidationActivity that performs its dependency injection. The constructor registers a
 * listener that calls inject() once a context is available. inject() then asks the activity's
 * component, through ValidationActivityInjector, to fill ValidationActivity's fields.
 */
package jp.co.brimeren.kodansha.morning.weekly;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseActivity;

public abstract class Hilt_ValidationActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ValidationActivity() {
    super();
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once, however many times inject() is called.
    if (!injected) {
      // The runtime object must implement GeneratedComponentManager, or this cast throws
      // ClassCastException.
      injected = true;
      ((ValidationActivityInjector) ((GeneratedComponentManager) UnsafeCasts
          .unsafeCast(this)).generatedComponent())
          .inject((ValidationActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  // Injects once the activity has a context.
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override public void onContextAvailable(Context context) {
            inject();
          }
        });
  }
}

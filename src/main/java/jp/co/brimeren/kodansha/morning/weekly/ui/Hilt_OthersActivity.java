/*
 * Injects OthersActivity's dependencies when the activity first receives a context. It reads the
 * component through a GeneratedComponentManagerHolder cast and passes the activity to
 * OthersActivityComponent.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

public abstract class Hilt_OthersActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_OthersActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so every later call to inject does nothing.
      injected = true;
      ((OthersActivityComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((OthersActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
}

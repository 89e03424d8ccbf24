/*
 * Injects DownloadActivity's dependencies when the activity first receives a context. The
 * component is taken by casting the activity to GeneratedComponentManagerHolder, and the activity
 * is then passed to DownloadActivityComponent.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

public abstract class Hilt_DownloadActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_DownloadActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so only the first call to inject does any work.
      injected = true;
      ((DownloadActivityComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((DownloadActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

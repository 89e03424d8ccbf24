/*
 * Injects FullscreenActivity's dependencies the first time the activity gets a context. The
 * constructor registers the listener, and inject fetches the component through a
 * GeneratedComponentManagerHolder cast, which BaseBillingActivity must satisfy.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

import jp.co.brimeren.kodansha.morning.weekly.billing.ui.BaseBillingActivity;

public abstract class Hilt_FullscreenActivity extends BaseBillingActivity {
  private boolean injected = false;

  Hilt_FullscreenActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is flipped before the component call, so repeated calls after the first return at
      // once.
      injected = true;
      ((FullscreenActivityComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((FullscreenActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

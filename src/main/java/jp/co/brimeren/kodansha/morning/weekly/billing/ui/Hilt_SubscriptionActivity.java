/*
 * Base class for the subscription activity that injects its fields once a context is available, by
 * handing the activity to the SubscriptionActivity injector taken from its own component.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionActivity extends BaseBillingActivity {
  /**
   * Keeps injection to a single run even if inject is called again.
   */
  private boolean injected = false;

  Hilt_SubscriptionActivity() {
    super();

    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SubscriptionActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSubscriptionActivity(UnsafeCasts.<SubscriptionActivity>unsafeCast(this));
    }
  }

  // Injects as soon as the activity has a context.
  private void _initHiltInternal() {
    // Registered in the constructor so the fields are injected during super.onCreate, before
    // BaseBillingActivity.onCreate subscribes to the purchase streams.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}

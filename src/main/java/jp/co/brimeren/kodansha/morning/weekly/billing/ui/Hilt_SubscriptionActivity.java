package jp.co.brimeren.kodansha.morning.weekly.billing.ui;

import android.content.Context;

import contextaware.OnContextAvailableListener;
import hilt.ComponentHelper;
import hilt.GeneratedComponent;

public abstract class Hilt_SubscriptionActivity extends BaseBillingActivity {
  private boolean injected = false;

  Hilt_SubscriptionActivity() {
    super();

    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SubscriptionActivity_GeneratedInjector) ((GeneratedComponent) ComponentHelper.unsafeCast(this)).generatedComponent()).injectSubscriptionActivity(ComponentHelper.<SubscriptionActivity>unsafeCast(this));
    }
  }

  // Injects as soon as the activity has a context.
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}

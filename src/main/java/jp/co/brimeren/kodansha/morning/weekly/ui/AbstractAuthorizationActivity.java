package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

import contextaware.OnContextAvailableListener;

import hiltcore.ComponentHelper;
import hiltcore.GeneratedComponent;

/**
 * Injection waits for the first context-available callback instead of running in the constructor.
 */
abstract class AbstractAuthorizationActivity extends BaseActivity {

  AbstractAuthorizationActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // This guard keeps injection to one run if the callback fires again.
    if (injected) {
      return;
    }
    injected = true;
    ((AuthorizationActivityComponent) ((GeneratedComponent) ComponentHelper.cast(this)).generatedComponent())
        .inject((AuthorizationActivity) ComponentHelper.cast(this));
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context init) {
        inject();
      }
    });
  }

  private boolean injected = false;
}

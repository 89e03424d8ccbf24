/*
 * Hilt injection base for the authorization activity. The constructor registers a listener, and
 * when the activity's context becomes available it calls inject(). inject() takes the component
 * this activity holds, which must be an AuthorizationActivityComponent, and injects the activity,
 * which must be an AuthorizationActivity.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractAuthorizationActivity extends BaseActivity {

  AbstractAuthorizationActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // The flag limits injection to one run, however many times inject() is reached.
    if (injected) {
      return;
    }
    injected = true;
    ((AuthorizationActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
        .inject((AuthorizationActivity) UnsafeCasts.unsafeCast(this));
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

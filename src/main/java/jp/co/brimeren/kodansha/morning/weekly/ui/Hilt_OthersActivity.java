package jp.co.brimeren.kodansha.morning.weekly.ui;

import android.content.Context;

/**
 * Base for OthersActivity. The cast in inject means only OthersActivity may extend it.
 */
public abstract class Hilt_OthersActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_OthersActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // The guard keeps this class's injection to a single run per instance.
    if (!injected) {
      injected = true;
      ((OthersActivityComponent) ((y5.c_2) y5.e_2.a(this)).generatedComponent()).inject((OthersActivity) y5.e_2.a(this));
    }
  }

  private void _initHiltInternal() {
    // Injection is deferred until a context is available.
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}

/*
 * Base for ContentsActivity that injects its dependencies once, when the activity's context
 * becomes available.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContentsActivity<T extends ViewDataBinding, U extends ViewModel> extends MorningActivity<T, U> {
  /**
   * Makes inject a no-op after its first call, so repeated calls never inject twice.
   */
  private boolean injected = false;

  Hilt_ContentsActivity() {
    super();
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // The component lookup casts this to GeneratedComponentManagerHolder and to ContentsActivity,
    // so the runtime object must be both.
    if (!injected) {
      injected = true;
      ((ContentsComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity((ContentsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection runs as soon as a context is attached.
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(final Context context) {
        inject();
      }
    });
  }
}

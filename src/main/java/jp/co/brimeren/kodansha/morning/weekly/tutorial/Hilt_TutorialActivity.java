/*
 * Injects TutorialActivity's dependencies once, when the activity first receives a context. The
 * constructor registers the listener, and inject then fetches the component by casting the
 * activity to GeneratedComponentManagerHolder, which MorningActivity must implement.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity;

public abstract class Hilt_TutorialActivity<T extends ViewDataBinding, U extends ViewModel> extends MorningActivity<T, U> {
  private boolean injected = false;

  Hilt_TutorialActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so every later call returns without injecting
      // again.
      injected = true;
      ((TutorialActivityComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((TutorialActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

/*
 * Injects StoryDocumentActivity's dependencies the first time the activity gets a context. The
 * constructor registers a listener, the listener calls inject, and inject takes the component from
 * this activity, cast to GeneratedComponentManagerHolder, and passes the activity to it. That cast
 * only succeeds if MorningActivity implements that interface.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity;

public abstract class Hilt_StoryDocumentActivity<T extends ViewDataBinding, U extends ViewModel> extends MorningActivity<T, U> {
  private boolean injected = false;

  Hilt_StoryDocumentActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so any later call to inject returns at once.
      injected = true;
      ((StoryDocumentActivityComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((StoryDocumentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}

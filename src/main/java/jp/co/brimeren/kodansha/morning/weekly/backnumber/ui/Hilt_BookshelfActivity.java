/*
 * Base class for the bookshelf activity that injects its fields as soon as the activity has a
 * context. The constructor registers a context listener. The listener calls inject, which takes
 * the component from the activity itself, cast to its component manager, and hands the activity to
 * the BookshelfActivity injector.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity;

public abstract class Hilt_BookshelfActivity<T extends ViewDataBinding, U extends ViewModel> extends MorningActivity<T, U> {
  /**
   * Makes inject run at most once, whichever caller reaches it first.
   */
  private boolean injected = false;

  Hilt_BookshelfActivity() {
    super();

    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BookshelfActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBookshelfActivity(UnsafeCasts.<BookshelfActivity>unsafeCast(this));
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

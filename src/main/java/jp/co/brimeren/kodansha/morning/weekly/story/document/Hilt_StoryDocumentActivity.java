package jp.co.brimeren.kodansha.morning.weekly.story.document;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import d.b_2;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity;

/**
 * Base for StoryDocumentActivity. The cast in inject means only StoryDocumentActivity may extend
 * this class.
 */
public abstract class Hilt_StoryDocumentActivity<T extends ViewDataBinding, U extends ViewModel> extends MorningActivity<T, U> {
  private boolean injected = false;

  Hilt_StoryDocumentActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // The flag makes later calls do nothing, so fields are assigned at most once per instance.
    if (!injected) {
      injected = true;
      ((StoryDocumentActivityComponent) ((y5.c_2) y5.e_2.a(this)).generatedComponent()).inject((StoryDocumentActivity) y5.e_2.a(this));
    }
  }

  private void _initHiltInternal() {
    // Injection waits until a context is available instead of running in the constructor.
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}

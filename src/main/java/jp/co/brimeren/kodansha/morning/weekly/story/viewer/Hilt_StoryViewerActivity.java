package jp.co.brimeren.kodansha.morning.weekly.story.viewer;

import android.content.Context;

import d.b_2;

import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerActivity;

/**
 * Base for StoryViewerActivity. The cast in inject means only StoryViewerActivity may extend it.
 */
public abstract class Hilt_StoryViewerActivity extends ViewerActivity {
  private boolean injected = false;

  Hilt_StoryViewerActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // Repeated calls are ignored after the first successful entry.
    if (!injected) {
      injected = true;
      ((StoryViewerActivityComponent) ((y5.c_2) y5.e_2.a(this)).generatedComponent()).inject((StoryViewerActivity) y5.e_2.a(this));
    }
  }

  private void _initHiltInternal() {
    // The listener calls inject once a context exists, not during construction.
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}

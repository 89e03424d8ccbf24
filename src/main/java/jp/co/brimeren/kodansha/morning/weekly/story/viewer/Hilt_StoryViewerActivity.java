/*
 * Delays StoryViewerActivity's injection until the activity first receives a context, then runs it
 * through the component it obtains from the activity. The activity is cast to
 * GeneratedComponentManagerHolder, so ViewerActivity must implement that interface for the cast to
 * succeed.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerActivity;

public abstract class Hilt_StoryViewerActivity extends ViewerActivity {
  private boolean injected = false;

  Hilt_StoryViewerActivity() {
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is flipped before the component call, so repeated context callbacks inject only
      // once.
      injected = true;
      ((StoryViewerActivityComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((StoryViewerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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

/*
 * Binds EmptyView's spinner and text fields to their child views by id, and clears both on unbind.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.kodansha.morning.weekly.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or has the wrong
    // type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mFailedText = Utils.findRequiredViewAsType(source, R.id.load_failed_text, "field 'mFailedText'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mFailedText = null;
  }
}

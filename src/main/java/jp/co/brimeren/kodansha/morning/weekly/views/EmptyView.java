/*
 * Placeholder for lists that switches between a loading spinner and a message line. Both children
 * come from view_load_list_empty and are bound in the constructor.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.kodansha.morning.weekly.R;

public class EmptyView extends RelativeLayout {

  @BindView(R.id.progress)
  ProgressBar mProgressBar;
  @BindView(R.id.load_failed_text)
  TextView mFailedText;

  public EmptyView(Context context) {
    this(context, null);
  }

  public EmptyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.view_load_list_empty, this);
    // Binding must follow the inflate, because the ids are found among the inflated children.
    ButterKnife.bind(this);
  }

  /**
   * Always hides the spinner; the flag only decides whether the failure text shows.
   */
  public void showFailedText(boolean show) {
    if (show) {
      mFailedText.setVisibility(VISIBLE);
    } else {
      mFailedText.setVisibility(GONE);
    }
    mProgressBar.setVisibility(GONE);
  }

  public void showProgress() {
    mProgressBar.setVisibility(VISIBLE);
    mFailedText.setVisibility(GONE);
  }

  /**
   * Reuses the failure text view to show any message in place of the spinner.
   */
  public void setText(String text) {
    mProgressBar.setVisibility(GONE);
    mFailedText.setVisibility(VISIBLE);
    mFailedText.setText(text);
  }
}

/*
 * Declares the binding base for the competition comment layout. It exposes the comment EditText
 * and holds the review view model, which a subclass stores through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.review.competition.comment.CompetitionCommentReviewViewModel;

public abstract class BaseCompetitionCommentBinding extends ViewDataBinding {
  protected CompetitionCommentReviewViewModel mViewModel;

  public final EditText commentEditText;

  protected BaseCompetitionCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText commentEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEditText = commentEditText;
  }

  /**
   * Implementations decide whether storing the view model also schedules a rebind.
   */
  public abstract void setViewModel(CompetitionCommentReviewViewModel viewModel);
}

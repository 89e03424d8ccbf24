/*
 * Declares the views a competition review layout exposes: a root LinearLayout, a title, an image
 * and a CompetitionReviewViewPager. Subclasses store the CompetitionReviewViewModel through
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewViewModel;
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewViewPager;

public abstract class CompetitionReviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CompetitionReviewViewPager viewPager;

  /**
   * Written only by subclass setViewModel implementations. This class offers no getter, so code
   * outside the hierarchy cannot read it.
   */
  protected CompetitionReviewViewModel viewModel;

  protected CompetitionReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, ImageView imageView,
      CompetitionReviewViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.imageView = imageView;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(
      @Nullable CompetitionReviewViewModel viewModel);
}

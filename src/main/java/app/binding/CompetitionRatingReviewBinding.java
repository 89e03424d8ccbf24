/*
 * Declares the binding type for a rating review layout. It holds the rating bar view and a
 * nullable view model field, which the concrete subclass assigns in setViewModel and reads when it
 * rebinds or handles rating changes.
 */
package app.binding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.review.competition.rating.CompetitionRatingReviewViewModel;

public abstract class CompetitionRatingReviewBinding extends ViewDataBinding {

    @NonNull
    public final RatingBar ratingBar;

    @Nullable
    protected CompetitionRatingReviewViewModel viewModel;

    protected CompetitionRatingReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RatingBar ratingBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingBar = ratingBar;
    }

    public abstract void setViewModel(@Nullable CompetitionRatingReviewViewModel viewModel);
}

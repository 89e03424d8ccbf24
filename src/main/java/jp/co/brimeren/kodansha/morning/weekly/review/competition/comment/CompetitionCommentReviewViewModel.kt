/*
 * A comment-page view model with no behaviour of its own, which hands an injected
 * CompetitionRatingReviewPresenter to the base ViewModel.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition.comment

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel
import javax.inject.Inject
import app.competition.review.CompetitionRatingReviewPresenter

class CompetitionCommentReviewViewModel @Inject constructor(
    useCase: CompetitionRatingReviewPresenter
) : ViewModel(useCase)

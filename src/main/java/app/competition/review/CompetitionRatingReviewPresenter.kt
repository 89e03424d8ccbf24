/*
 * Presenter with no members of its own, built by injection and inheriting only DisposableHolder.
 */
package app.competition.review

import app.ui.DisposableHolder
import javax.inject.Inject

class CompetitionRatingReviewPresenter
@Inject constructor() : DisposableHolder()

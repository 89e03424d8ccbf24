package jp.co.brimeren.kodansha.morning.weekly.review.competition;

import dagger.MembersInjector;

public final class CompetitionReviewActivity_MembersInjector implements MembersInjector<CompetitionReviewActivity> {

    /**
     * The field is assigned directly, so viewModel must not be private.
     */
    public static void injectViewModel(CompetitionReviewActivity instance, CompetitionReviewViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}

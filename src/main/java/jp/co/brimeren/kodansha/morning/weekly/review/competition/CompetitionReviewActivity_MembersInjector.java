package jp.co.brimeren.kodansha.morning.weekly.review.competition;

import o5.a_2;

public final class CompetitionReviewActivity_MembersInjector implements a_2<CompetitionReviewActivity> {

    /**
     * The field is assigned directly, so viewModel must not be private.
     */
    public static void injectViewModel(CompetitionReviewActivity instance, CompetitionReviewViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}

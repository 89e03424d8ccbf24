/*
 * Sets the viewModel field of a CompetitionReviewActivity. injectMembers takes a fresh instance
 * from the provider on each call and assigns it through the static injectViewModel, which callers
 * can also use directly to set a given view model.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompetitionReviewActivity_MembersInjector implements MembersInjector<CompetitionReviewActivity> {
    private final Provider<CompetitionReviewViewModel> viewModelProvider;

    public CompetitionReviewActivity_MembersInjector(Provider<CompetitionReviewViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(CompetitionReviewActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static MembersInjector<CompetitionReviewActivity> create(Provider<CompetitionReviewViewModel> viewModelProvider) {
        return new CompetitionReviewActivity_MembersInjector(viewModelProvider);
    }

    /**
     * Writes the field directly, so viewModel must be visible to this package.
     */
    public static void injectViewModel(CompetitionReviewActivity instance, CompetitionReviewViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}

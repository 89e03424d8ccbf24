/*
 * Sets a MorningDialog's analyticsManager from a provider: injectMembers takes a value from the
 * provider on each call and passes it to the static injectDialogHelper.
 */
package dialog;

import analytics.AnalyticsManager;

import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog;

import dagger.MembersInjector;

public final class MorningDialogMembersInjector implements MembersInjector<MorningDialog> {
    private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

    public MorningDialogMembersInjector(javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(MorningDialog instance) {
        injectDialogHelper(instance, analyticsManagerProvider.get());
    }


    public static void injectDialogHelper(
            MorningDialog instance, AnalyticsManager dialogHelper) {
        // The dialogHelper argument is written into analyticsManager, which must be visible within
        // this package.
        instance.analyticsManager = dialogHelper;
    }
}

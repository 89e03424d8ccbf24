package dialog;

import analytics.AnalyticsManager;

import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog;

import dagger.MembersInjector;

public final class MorningDialogMembersInjector implements MembersInjector<MorningDialog> {

    public static void injectDialogHelper(
            MorningDialog instance, AnalyticsManager dialogHelper) {
        // Writes the field directly, so analyticsManager must stay accessible to this class.
        instance.analyticsManager = dialogHelper;
    }
}

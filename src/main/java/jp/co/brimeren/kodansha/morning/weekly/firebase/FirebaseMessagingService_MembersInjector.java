package jp.co.brimeren.kodansha.morning.weekly.firebase;

import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper;

import dagger.MembersInjector;

public final class FirebaseMessagingService_MembersInjector implements MembersInjector<FirebaseMessagingService> {
  public static void injectManager(FirebaseMessagingService instance, NotificationHelper manager) {
    // Writes the field directly, so manager must stay visible to this package.
    instance.manager = manager;
  }
}

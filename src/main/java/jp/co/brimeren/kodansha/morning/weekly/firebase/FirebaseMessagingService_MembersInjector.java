package jp.co.brimeren.kodansha.morning.weekly.firebase;

import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper;

import o5.a_2;

public final class FirebaseMessagingService_MembersInjector implements a_2<FirebaseMessagingService> {
  public static void injectManager(FirebaseMessagingService instance, NotificationHelper manager) {
    // Writes the field directly, so manager must stay visible to this package.
    instance.manager = manager;
  }
}

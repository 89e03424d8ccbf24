/*
 * Supplies a FirebaseMessagingService with its NotificationHelper: injectMembers takes one helper
 * from the provider per call and passes it to injectNotificationManager for assignment.
 */
package jp.co.brimeren.kodansha.morning.weekly.firebase;

import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FirebaseMessagingService_MembersInjector implements MembersInjector<FirebaseMessagingService> {
  private final Provider<NotificationHelper> notificationManagerProvider;

  public FirebaseMessagingService_MembersInjector(Provider<NotificationHelper> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Static factory equal to the constructor; each call wraps the given provider in a new injector.
   */
  public static MembersInjector<FirebaseMessagingService> create(Provider<NotificationHelper> notificationManagerProvider) {
    return new FirebaseMessagingService_MembersInjector(notificationManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseMessagingService instance) {
    // The provider is asked again on every call, so whether instances share a helper depends on
    // the provider's scope.
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static void injectNotificationManager(FirebaseMessagingService instance, NotificationHelper manager) {
    // Writes the field directly, so notificationManager must stay visible to this package.
    instance.notificationManager = manager;
  }
}

/*
 * Declares the single call that injects dependencies into FirebaseMessagingService.
 */
package jp.co.brimeren.kodansha.morning.weekly.firebase;

public interface FirebaseMessagingComponent {
  void injectService(FirebaseMessagingService service);
}

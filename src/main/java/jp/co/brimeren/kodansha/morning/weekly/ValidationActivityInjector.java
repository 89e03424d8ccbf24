/*
 * Declares the method a component implements to inject a ValidationActivity.
 */
package jp.co.brimeren.kodansha.morning.weekly;

public interface ValidationActivityInjector {
  void inject(ValidationActivity aValidationActivity);
}

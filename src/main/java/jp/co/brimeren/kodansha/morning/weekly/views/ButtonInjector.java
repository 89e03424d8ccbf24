/*
 * Declares the call that Hilt_Button.inject makes on its view component.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

public interface ButtonInjector {
  void injectButton(Button button);
}

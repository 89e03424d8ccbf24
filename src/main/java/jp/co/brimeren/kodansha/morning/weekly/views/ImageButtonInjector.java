/*
 * Declares the call that Hilt_ImageButton.inject makes on its view component.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

public interface ImageButtonInjector {
  void injectImageButton(ImageButton imageButton);
}

/*
 * Declares the single entry point that fills an OthersActivity's injected members.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

public interface OthersActivityComponent {
  void inject(OthersActivity othersActivity);
}

/*
 * Declares the entry point that injects a ViewerFragment's members.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer;

public interface ViewerFragmentComponent {
  void inject(ViewerFragment viewerFragment);
}

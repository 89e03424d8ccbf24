/*
 * Declares the entry point that injects a ViewerControlFragment's members.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer;

public interface ViewerControlFragmentComponent {
  void inject(ViewerControlFragment viewerControlFragment);
}

/*
 * Declares the entry point that injects a ViewerSeekBar's members.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control;

public interface ViewerSeekBarComponent {
  void inject(ViewerSeekBar viewerSeekBar);
}

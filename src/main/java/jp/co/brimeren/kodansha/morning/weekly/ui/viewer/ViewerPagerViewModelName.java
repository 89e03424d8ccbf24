/*
 * Returns the fully qualified ViewerPagerViewModel class name as a fixed string.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer;

public final class ViewerPagerViewModelName {
  public static String getViewModelName() {
    return "jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerPagerViewModel";
  }
}

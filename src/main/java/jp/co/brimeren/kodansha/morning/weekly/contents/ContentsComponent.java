/*
 * Declares the single call that injects dependencies into a ContentsActivity.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents;

public interface ContentsComponent {
  void injectActivity(ContentsActivity activity);
}

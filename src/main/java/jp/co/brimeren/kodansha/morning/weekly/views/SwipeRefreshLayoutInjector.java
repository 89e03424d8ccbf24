/*
 * Declares the call that Hilt_SwipeRefreshLayout.inject makes on its view component.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

public interface SwipeRefreshLayoutInjector {
  void injectSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout);
}

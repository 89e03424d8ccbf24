/*
 * Declares the call that injects a BookshelfActivity's fields from its component.
 */
package jp.co.brimeren.kodansha.morning.weekly.backnumber.ui;

public interface BookshelfActivity_GeneratedInjector {
  void injectBookshelfActivity(BookshelfActivity bookshelfActivity);
}

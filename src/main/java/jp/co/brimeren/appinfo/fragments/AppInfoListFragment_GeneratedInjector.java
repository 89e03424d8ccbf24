/*
 * Injection entry point; AppInfoListFragmentBase casts its component to this type and calls it
 * once on attach.
 */
package jp.co.brimeren.appinfo.fragments;

public interface AppInfoListFragment_GeneratedInjector {
  void injectAppInfoListFragment(AppInfoListFragment appInfoListFragment);
}

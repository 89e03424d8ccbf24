/*
 * Injection entry point; AppInfoWebViewFragmentBase casts its component to this type and calls it
 * once on attach.
 */
package jp.co.brimeren.appinfo.fragments;

public interface AppInfoWebViewFragment_GeneratedInjector {
  void injectAppInfoWebViewFragment(AppInfoWebViewFragment appInfoWebViewFragment);
}

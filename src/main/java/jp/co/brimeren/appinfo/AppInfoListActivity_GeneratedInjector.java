package jp.co.brimeren.appinfo;

/**
 * Type that Hilt_AppInfoListActivity casts generatedComponent() to before injecting.
 */
public interface AppInfoListActivity_GeneratedInjector {
  void injectAppInfoListActivity(AppInfoListActivity appInfoListActivity);
}

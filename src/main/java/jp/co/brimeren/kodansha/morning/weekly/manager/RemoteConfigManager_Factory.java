package jp.co.brimeren.kodansha.morning.weekly.manager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

public final class RemoteConfigManager_Factory implements Provider<RemoteConfigManager> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public RemoteConfigManager_Factory(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // Reads the provider on every call and builds a new manager each time.
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigManager newInstance(FirebaseRemoteConfig remoteConfig) {
    return new RemoteConfigManager(remoteConfig);
  }
}

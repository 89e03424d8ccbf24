/*
 * Builds RemoteConfigManager instances from a FirebaseRemoteConfig provider. get() makes a new
 * instance on every call from the provider's current value; create wraps a provider, and
 * newInstance builds directly from a ready FirebaseRemoteConfig, reaching the package-private
 * constructor from the same package.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManager_Factory implements Factory<RemoteConfigManager> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public RemoteConfigManager_Factory(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigManager_Factory create(
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new RemoteConfigManager_Factory(remoteConfigProvider);
  }

  public static RemoteConfigManager newInstance(FirebaseRemoteConfig remoteConfig) {
    return new RemoteConfigManager(remoteConfig);
  }
}

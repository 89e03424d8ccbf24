/*
 * Supplies the AuthorizationViewModel class name as a key string. get delegates to key, which
 * checks that the name is not null.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui;

import javax.inject.Provider;

public final class AuthorizationViewModelKeyProvider implements Provider<String> {
    public static String key() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthorizationViewModelName.className());
    }

    @Override
    public String get() {
        return key();
    }
}

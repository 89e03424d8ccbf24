/*
 * Supplies the TermsOfUseViewModel class name as a key string. get delegates to key, which checks
 * that the name is not null.
 */
package jp.co.brimeren.kodansha.morning.weekly.termsofuse;

import javax.inject.Provider;

public final class TermsOfUseViewModelKeyProvider implements Provider<String> {
    public static String key() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(TermsOfUseViewModelName.className());
    }

    @Override
    public String get() {
        return key();
    }
}

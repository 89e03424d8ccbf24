/*
 * Supplies EnqueteDao objects for Dagger. get() fetches a Context from the provider on every call
 * and hands it to newInstance, which builds a new dao from that context.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.enquete;

import android.content.Context;

import dagger.internal.Factory;

public final class EnqueteDao_Factory implements Factory<EnqueteDao> {
    private final javax.inject.Provider<Context> contextProvider;

    public EnqueteDao_Factory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public EnqueteDao get() {
        return newInstance(contextProvider.get());
    }

    public static EnqueteDao_Factory create( javax.inject.Provider<Context> contextProvider) {
        return new EnqueteDao_Factory(contextProvider);
    }

    /**
     * Builds a dao from a context without a provider.
     */
    public static EnqueteDao newInstance( Context context) {
        return new EnqueteDao(context);
    }
}

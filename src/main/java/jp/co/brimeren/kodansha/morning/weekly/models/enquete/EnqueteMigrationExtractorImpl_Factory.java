/*
 * Supplies EnqueteMigrationExtractorImpl objects for Dagger. get() pulls an EnqueteDao from the
 * provider each time and passes it to newInstance, so every call builds a new extractor.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.enquete;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EnqueteMigrationExtractorImpl_Factory implements Factory<EnqueteMigrationExtractorImpl> {
   private final Provider<EnqueteDao> daoProvider;

    public EnqueteMigrationExtractorImpl_Factory(Provider<EnqueteDao>  daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public EnqueteMigrationExtractorImpl get() {
        return newInstance(daoProvider.get());
    }

    public static EnqueteMigrationExtractorImpl_Factory create(Provider<EnqueteDao> daoProvider) {
        return new EnqueteMigrationExtractorImpl_Factory(daoProvider);
    }

    /**
     * Builds an extractor straight from a dao.
     */
    public static EnqueteMigrationExtractorImpl newInstance(EnqueteDao dao) {
        return new EnqueteMigrationExtractorImpl(dao);
    }
}

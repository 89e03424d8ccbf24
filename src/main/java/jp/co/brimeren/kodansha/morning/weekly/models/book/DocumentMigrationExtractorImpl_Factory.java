/*
 * Supplies DocumentMigrationExtractorImpl objects for Dagger. create wraps a DocumentDao provider,
 * and get() pulls a dao from it each time and hands it to newInstance. As a result every get()
 * call yields a new extractor, possibly sharing a dao.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.book;

import dagger.internal.Factory;

import app.db.dao.DocumentDao;

public final class DocumentMigrationExtractorImpl_Factory implements Factory<DocumentMigrationExtractorImpl> {
   private final javax.inject.Provider<DocumentDao> daoProvider;

    public DocumentMigrationExtractorImpl_Factory( javax.inject.Provider<DocumentDao>  daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public DocumentMigrationExtractorImpl  get() {
        return newInstance(daoProvider.get());
    }

    public static DocumentMigrationExtractorImpl_Factory create( javax.inject.Provider<DocumentDao> daoProvider) {
        return  new DocumentMigrationExtractorImpl_Factory(daoProvider);
    }

    /**
     * Builds an extractor directly from a given dao, without going through a provider.
     */
    public static DocumentMigrationExtractorImpl newInstance(DocumentDao dao) {
        return  new DocumentMigrationExtractorImpl(dao);
    }
}

/*
 * Supplies BookMigrationExtractorImpl objects for Dagger. get() asks the provider for a BookDao on
 * every call and passes it to newInstance, so each call builds a new extractor. Whether the dao is
 * shared depends on how its provider is scoped.
 */
package jp.co.brimeren.kodansha.morning.weekly.models.book;

import dagger.internal.Factory;

import app.db.dao.BookDao;

public final class BookMigrationExtractorImpl_Factory implements Factory<BookMigrationExtractorImpl> {
   private final javax.inject.Provider<BookDao> daoProvider;

    public BookMigrationExtractorImpl_Factory(javax.inject.Provider<BookDao>  daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public BookMigrationExtractorImpl  get() {
        return  newInstance(daoProvider.get());
    }

    public static BookMigrationExtractorImpl_Factory create( javax.inject.Provider<BookDao>  daoProvider) {
        return  new BookMigrationExtractorImpl_Factory(daoProvider);
    }

    /**
     * Builds an extractor straight from a dao, without a provider.
     */
    public static BookMigrationExtractorImpl newInstance(BookDao dao) {
        return  new BookMigrationExtractorImpl(dao);
    }
}

/*
 * Supplies a PurchaseRepository for injection by taking a PurchaseDataSource from the wrapped
 * provider and passing it to the repository module's factory method.
 */
package app.di.repository;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import purchase.PurchaseDataSource;
import purchase.PurchaseRepository;

public final class RepositoryProvider implements Provider {
  private final Provider<PurchaseDataSource> dataSourceProvider;

  public RepositoryProvider(Provider<PurchaseDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PurchaseRepository get() {
    return provide(dataSourceProvider.get());
  }

  public static PurchaseRepository provide(PurchaseDataSource dataSource) {
    // Throws if the module method returns null, so get never hands out a null repository.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providePurchaseRepository(dataSource));
  }
}

/*
 * Supplies the KeyAndSubscriptionApi that TokenModule builds from Retrofit; a null result throws
 * at provision time.
 */
package app.di.network;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class RepositoryFactory {
  public static app.api2.KeyAndSubscriptionApi provideRepository(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(TokenModule.INSTANCE.provideTokenSslApi(retrofit));
  }
}

/*
 * Supplies TokenModule's TokenApi for the given Retrofit, throwing if the module returns null.
 */
package app.di.network;

import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ApiFactory {
  public static app.token.api.TokenApi provideApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TokenModule.INSTANCE.provideTokenApi(retrofit));
  }
}

package app.di.network;

import retrofit2.Retrofit;
import internal.HiltClassNames;

public final class RepositoryFactory {
  public static api.TokenSslApi provideRepository(Retrofit retrofit) {
    // Delegates to the shared TokenModule instance; a null result is rejected.
    return HiltClassNames.checkNotNull(TokenModule.instance.provideTokenSslApi(retrofit));
  }
}

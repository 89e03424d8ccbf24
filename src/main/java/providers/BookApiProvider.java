/*
 * Supplies BookApi for injection by taking the Retrofit instance from the wrapped provider on each
 * get and passing it to AppModule.
 */
package providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import data.remote.BookApi;
import retrofit2.Retrofit;

public final class BookApiProvider implements Provider {
  private final Provider<Retrofit> retrofitProvider;

  public BookApiProvider(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookApi get() {
    return provide(retrofitProvider.get());
  }

  public static BookApi provide(Retrofit retrofit) {
    // Throws if the module returns null instead of an API object.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBookApi(retrofit));
  }
}

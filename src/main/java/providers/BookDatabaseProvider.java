/*
 * Supplies BookDatabase for injection by handing an Android Context from the wrapped provider to
 * AppModule's factory method on each get call.
 */
package providers;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Preconditions;
import jp.co.brimeren.book.repository.local.BookDatabase;

public final class BookDatabaseProvider implements Provider {
  private final Provider<Context> contextProvider;

  public BookDatabaseProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookDatabase get() {
    return provide(contextProvider.get());
  }

  public static BookDatabase provide(Context context) {
    // A null database from the module raises an exception here rather than being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBookDatabase(context));
  }
}

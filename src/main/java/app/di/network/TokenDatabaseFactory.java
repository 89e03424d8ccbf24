/*
 * Builds the TokenDatabase from an Android Context through TokenModule and throws a
 * NullPointerException rather than inject a null database.
 */
package app.di.network;

import android.content.Context;

import jp.co.brimeren.status.token.repository.local.TokenDatabase;
import dagger.internal.Preconditions;

public final class TokenDatabaseFactory {
  public static TokenDatabase provideTokenDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(TokenModule.INSTANCE.provideTokenDatabase(context));
  }
}

/*
 * Obtains the TokenDao from the given TokenDatabase through TokenModule; a null DAO raises a
 * NullPointerException instead of being injected.
 */
package app.di.network;

import jp.co.brimeren.status.token.repository.local.TokenDao;
import jp.co.brimeren.status.token.repository.local.TokenDatabase;
import dagger.internal.Preconditions;

public final class LocalTokenRepositoryFactory {
  public static TokenDao provideLocalTokenRepository(TokenDatabase localStore) {
    return Preconditions.checkNotNull(TokenModule.INSTANCE.provideTokenDao(localStore));
  }
}

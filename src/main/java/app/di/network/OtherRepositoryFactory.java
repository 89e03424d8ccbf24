/*
 * Exposes TokenUseCaseImpl as the TokenUseCase interface via TokenModule's binding, throwing a
 * NullPointerException if that binding returns null.
 */
package app.di.network;

import app.token.usecase.TokenUseCase;
import app.token.usecase.TokenUseCaseImpl;
import dagger.internal.Preconditions;

public final class OtherRepositoryFactory {
  public static TokenUseCase provideOtherRepository(TokenUseCaseImpl tokenUseCaseImpl) {
    return Preconditions.checkNotNullFromProvides(TokenModule.INSTANCE.bindTokenStore(tokenUseCaseImpl));
  }
}

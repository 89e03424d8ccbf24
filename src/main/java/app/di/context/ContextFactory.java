/*
 * Hands out the Context from the given AdManager, failing fast if it is null.
 */
package app.di.context;

import android.content.Context;

import dagger.internal.Preconditions;

public final class ContextFactory {
  public static Context provideContext(AdManager adManager) {
    return Preconditions.checkNotNull(adManager.provideContext());
  }
}

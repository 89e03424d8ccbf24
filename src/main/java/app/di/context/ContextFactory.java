package app.di.context;

import android.content.Context;

import internal.HiltClassNames;

public final class ContextFactory {
  public static Context provideContext(AdManager adManager) {
    // The context comes from adManager, and checkNotNull rejects a null result.
    return HiltClassNames.checkNotNull(adManager.provideContext());
  }
}

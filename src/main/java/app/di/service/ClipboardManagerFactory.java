/*
 * Asks PlatformServices for the ClipboardManager tied to the given Context; a null manager throws
 * a NullPointerException instead of being injected.
 */
package app.di.service;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Preconditions;

public final class ClipboardManagerFactory {
  public static ClipboardManager provideClipboardManager(PlatformServices platformServices,
      Context context) {
    return Preconditions.checkNotNullFromProvides(platformServices.getClipboardManager(context));
  }
}

/*
 * Provider that supplies the class name string held by BrideLixViewModelName.
 */
package app.bridelix;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class BrideLixViewModelProvider implements Provider {
    @Override
    public String get() {
        return getName();
    }

    public static String getName() {
        // Dagger's check throws rather than let a null name out.
        return Preconditions.checkNotNullFromProvides(BrideLixViewModelName.getClassName());
    }
}

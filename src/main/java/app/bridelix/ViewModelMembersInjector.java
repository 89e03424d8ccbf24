/*
 * Members injector for BrideLixFragment; its static setter writes the ReviewManager into the
 * reviews field.
 */
package app.bridelix;

import dagger.MembersInjector;

import review.ReviewManager;

public final class ViewModelMembersInjector implements MembersInjector<BrideLixFragment> {
    @Override
    public void injectMembers(BrideLixFragment instance) {
        // Fields are set through the static method below.
    }

    /**
     * Overwrites on each call; a null is stored as given.
     */
    public static void injectViewField(BrideLixFragment instance,
                                                   ReviewManager reviews) {
        instance.reviews = reviews;
    }
}

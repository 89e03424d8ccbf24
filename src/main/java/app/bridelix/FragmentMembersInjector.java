/*
 * Members injector for EnqueteListFragment; only its static setter fills the enquetes field.
 */
package app.bridelix;

import dagger.MembersInjector;

import enquete.EnqueteUseCase;

public final class FragmentMembersInjector implements MembersInjector<EnqueteListFragment> {
    @Override
    public void injectMembers(EnqueteListFragment instance) {
        // Fields are set through the static method below.
    }

    /**
     * Overwrites the field on every call, with no null check.
     */
    public static void injectFragmentField(EnqueteListFragment instance,
                                                      EnqueteUseCase enquetes) {
        instance.enquetes = enquetes;
    }
}

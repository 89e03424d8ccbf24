/*
 * Injection hook for EnqueteListFragment; HiltFragmentBase casts the fragment component to it.
 */
package app.bridelix;

public interface FragmentInjectorEntry {
    void inject(EnqueteListFragment fragment);
}

/*
 * Injection hook for SettingsFragment; HiltPreferenceFragment casts the fragment component to it.
 */
package app.bridelix;

public interface ViewModelInjectorEntry {
    void inject(SettingsFragment fragment);
}

/*
 * Injection hook for EnqueteWebViewFragment; HiltFragment casts the fragment component to it.
 */
package app.bridelix;

public interface ViewInjectorEntry {
    void inject(EnqueteWebViewFragment fragment);
}

/*
 * Injection hook for BrideLixFragment; ListenerHiltFragment casts the fragment component to it.
 */
package app.bridelix;

public interface BrideLixInjectorEntry {
    void inject(BrideLixFragment fragment);
}

package app.injection;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Component for views inflated through a fragment; it adds no injector interfaces.
 */
public abstract class ServiceEntryPoint implements ViewWithFragmentComponent, GeneratedComponent {
}

/*
 * Singleton-scoped type that gathers entry points: the get-context flag that the fragment bases
 * query, builders for the retained-activity and service components, and injection of
 * MorningApplication.
 */
package app.injection;

import javax.inject.Singleton;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Holds no methods of its own; every accessor comes from the implemented interfaces.
 */
@Singleton
public abstract class ApplicationEntryPoint implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, ApplicationInjector {
}

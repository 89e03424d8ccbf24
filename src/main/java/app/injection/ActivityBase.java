/*
 * Dagger subcomponent for the activity-retained scope and parent of the per-activity and
 * per-ViewModel components. Its module list installs the ActivityEntryPoint and WidgetEntryPoint
 * builders, plus Hilt's retained-lifecycle and SavedStateHandle modules.
 */
package app.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

@ActivityRetainedScoped
@Subcomponent(modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_SavedStateHandleModule.class, ActivityEntryPoint.BuilderModule.class,
        WidgetEntryPoint.BuilderModule.class})
public abstract class ActivityBase implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Empty builder; extending Hilt's builder type gives it the methods Hilt calls.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }

    // Installing this module in a parent component makes ActivityBase its child and exposes the
    // Builder under the generic ActivityRetainedComponentBuilder type that Hilt's managers look
    // up.
    @Module(subcomponents = ActivityBase.class)
    public interface BuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(Builder builder);
    }
}

/*
 * Dagger subcomponent scoped to one ViewModel; ActivityBase installs its builder, so it lives
 * under the activity-retained component.
 */
package app.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt's view model module and ViewModelFactoriesEntryPoint let HiltViewModelFactory read the view
 * model bindings from this component.
 */
@ViewModelScoped
@Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
public abstract class WidgetEntryPoint implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }

    /**
     * Binds the Builder to ViewModelComponentBuilder, the generic type the factory requests.
     */
    @Module(subcomponents = WidgetEntryPoint.class)
    public interface BuilderModule {
        @Binds
        ViewModelComponentBuilder bind(Builder builder);
    }
}

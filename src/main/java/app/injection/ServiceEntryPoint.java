/*
 * View-scoped Dagger subcomponent for views inflated inside a fragment; FragmentEntryPoint
 * installs its BuilderModule, which makes it that component's child.
 */
package app.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@ViewScoped
@Subcomponent
public abstract class ServiceEntryPoint implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }

    /**
     * Exposes the Builder as ViewWithFragmentComponentBuilder, the type Hilt uses to build this
     * component.
     */
    @Module(subcomponents = ServiceEntryPoint.class)
    public interface BuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(Builder builder);
    }
}

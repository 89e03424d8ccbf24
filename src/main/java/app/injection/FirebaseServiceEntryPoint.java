/*
 * Service-scoped Dagger subcomponent with no modules of its own; it adds an injector interface for
 * the messaging service.
 */
package app.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@ServiceScoped
@Subcomponent
public abstract class FirebaseServiceEntryPoint implements ServiceComponent, GeneratedComponent,
        jp.co.brimeren.kodansha.morning.weekly.firebase.FirebaseMessagingComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }

    /**
     * Exposes the Builder as the generic ServiceComponentBuilder; installing this module in a
     * parent makes that parent able to create this component.
     */
    @Module(subcomponents = FirebaseServiceEntryPoint.class)
    public interface BuilderModule {
        @Binds
        ServiceComponentBuilder bind(Builder builder);
    }
}

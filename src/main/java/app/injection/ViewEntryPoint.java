package app.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerSeekBarComponent;

/**
 * View-scoped component with no fragment parent. Each injector interface adds inject methods for
 * one custom view type. A view whose interface is absent from this list cannot be injected through
 * this component.
 */
@ViewScoped
@Subcomponent
public abstract class ViewEntryPoint implements ViewComponent,
        GeneratedComponent, ViewerSeekBarComponent,
        jp.co.brimeren.kodansha.morning.weekly.views.ButtonInjector,
        jp.co.brimeren.kodansha.morning.weekly.views.ImageButtonInjector,
        jp.co.brimeren.kodansha.morning.weekly.views.SwipeRefreshLayoutInjector,
        jp.co.brimeren.kodansha.morning.weekly.views.ViewPagerInjector,
        jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerViewPagerComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }

    @Module(subcomponents = ViewEntryPoint.class)
    public interface BuilderModule {
        @Binds
        ViewComponentBuilder bind(Builder builder);
    }
}

/*
 * Activity-scoped Dagger subcomponent: bindings marked @ActivityScoped exist once per activity. It
 * is a child of ActivityBase, whose module list installs this builder, and its own modules make
 * FragmentEntryPoint and ViewEntryPoint its children, so fragments and views see activity
 * bindings. Each injector interface it implements adds inject methods for one activity type, and
 * an activity is injected by casting this component to that interface.
 */
package app.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;
import jp.co.brimeren.kodansha.morning.weekly.ValidationActivityInjector;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseActivityComponent;

/**
 * Besides the injector interfaces, it implements Hilt's entry points for the default view model
 * factories and for the fragment and view builders, which Hilt's managers reach by casting this
 * component.
 */
@ActivityScoped
@Subcomponent(modules = {HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        FragmentEntryPoint.BuilderModule.class, ViewEntryPoint.BuilderModule.class})
public abstract class ActivityEntryPoint implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, BaseActivityComponent,
        ValidationActivityInjector,
        jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewComponent,
        jp.co.brimeren.appinfo.AppInfoListActivity_GeneratedInjector,
        jp.co.brimeren.kodansha.morning.weekly.ui.OthersActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.share.ImageShareComponent,
        jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity_GeneratedInjector,
        jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity_GeneratedInjector,
        jp.co.brimeren.kodansha.morning.weekly.ui.DownloadActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.ui.SplashActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationActivityComponent,
        jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignComponent,
        jp.co.brimeren.kodansha.morning.weekly.contents.ContentsComponent,
        jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentActivityComponent {
    // Dagger fills in the builder; its methods come from ActivityComponentBuilder.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }

    // ActivityBase lists this module, and that is what makes this component its child.
    @Module(subcomponents = ActivityEntryPoint.class)
    public interface BuilderModule {
        /**
         * Binds the Builder to the generic builder type so it can be requested without naming this
         * class.
         */
        @Binds
        ActivityComponentBuilder bind(Builder builder);
    }
}

/*
 * Dagger subcomponent scoped to one fragment instance: bindings marked @FragmentScoped are shared
 * only within it. Its single module installs ServiceEntryPoint's builder, so ServiceEntryPoint is
 * its child. The injector interfaces it implements contribute inject methods for their fragment
 * types, reached by casting this component. It also implements Hilt's fragment entry point for
 * default view model factories, which the fragment bases use through DefaultViewModelFactories.
 */
package app.injection;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-scoped component. The four base fragments in app.bridelix cast it to
 * FragmentInjectorEntry, ViewInjectorEntry, BrideLixInjectorEntry and ViewModelInjectorEntry.
 * Removing any of those four from this list makes that fragment throw ClassCastException on
 * attach. The view-with-fragment builder entry point lets views inflated by a fragment get a child
 * component.
 */
@FragmentScoped
@Subcomponent(modules = ServiceEntryPoint.BuilderModule.class)
public abstract class FragmentEntryPoint implements dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
        dialog.DialogInjector,
        jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerControlFragmentComponent,
        jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerFragmentComponent,
        app.download.DownloadFragmentInjector,
        app.competition.review.CompetitionReviewFragmentInjector,
        jp.co.brimeren.appinfo.fragments.AppInfoListFragment_GeneratedInjector,
        jp.co.brimeren.appinfo.fragments.AppInfoWebViewFragment_GeneratedInjector,
        app.bridelix.FragmentInjectorEntry, app.bridelix.ViewInjectorEntry,
        app.bridelix.BrideLixInjectorEntry, app.bridelix.ViewModelInjectorEntry,
        app.viewer2.JumpControlFragmentInjector,
        app.storyviewer.StoryViewerControlFragmentInjector,
        tutorialui.TutorialUiEntryPoint,
        app.model.author.FragmentComponent,
        app.storylist.HiltInjector,
        contents.list.view.FragmentInjector,
        bookshelf.BookshelfListBuilder,
        app.bookshelf4.BookshelfPagerFragmentInjector,
        app.bookshelf.banner.BookshelfBannerFragmentInjector,
        bookshelf.banner.BookshelfBannerListFragmentInjector,
        app.model.story.ComponentInjector,
        tutorialui.TutorialUiPageEntryPoint,
        tutorialpager.TutorialPagerEntryPoint,
        jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignFragmentInjector {
    // Extends FragmentComponentBuilder so Hilt's FragmentComponentManager can build it; Dagger
    // supplies the implementation.
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }

    // ActivityEntryPoint lists this module, which makes this component a child of the activity
    // component and lets fragments inherit the activity bindings.
    @Module(subcomponents = FragmentEntryPoint.class)
    public interface BuilderModule {
        /**
         * Binds the concrete Builder to the generic type that the activity component exposes
         * through its fragment builder entry point.
         */
        @Binds
        FragmentComponentBuilder bind(Builder builder);
    }
}

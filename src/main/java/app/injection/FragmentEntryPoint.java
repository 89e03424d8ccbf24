package app.injection;

import app.model.author.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import jp.co.brimeren.appinfo.fragments.AppInfoListFragment_GeneratedInjector;
import jp.co.brimeren.appinfo.fragments.AppInfoWebViewFragment_GeneratedInjector;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerControlFragmentInjector;
import jp.co.brimeren.kodansha.morning.weekly.ui.viewer.ViewerFragmentInjector;

import banner.BannerEntryPoint;
import bannerlist.BannerEntry;
import bookshelf.BookshelfListBuilder;
import renvolio.RenvoLioEntryPoint;
import app.model.story.ComponentInjector;
import dialog.DialogInjector;
import download.DownloadEntryPoint;
import contents.list.view.FragmentInjector;
import listfragment.ListFragmentInjector;
import migration.MigrationEntryPoint;
import migrationcheck.MigrationCheck;
import migrationentry.MigrationEntry;
import app.bridelix.FragmentInjectorEntry;
import app.bridelix.BrideLixInjectorEntry;
import app.bridelix.ViewInjectorEntry;
import app.bridelix.ViewModelInjectorEntry;
import pagefragment.PageFragmentInjector;
import reviewlist.ReviewEntryPoint;
import storyviewer.StoryViewerEntryPoint;
import app.viewer2.StoryViewerComponent;
import tracking.TrackingEntryPoint;
import tutorialpager.TutorialPagerEntryPoint;
import tutorialui.TutorialUiEntryPoint;
import tutorialui.TutorialUiPageEntryPoint;

/**
 * Fragment-scoped component. The four base fragments in app.bridelix cast it to
 * FragmentInjectorEntry, ViewInjectorEntry, BrideLixInjectorEntry and ViewModelInjectorEntry.
 * Removing any of those four from this list makes that fragment throw ClassCastException on
 * attach. The view-with-fragment builder entry point lets views inflated by a fragment get a child
 * component.
 */
public abstract class FragmentEntryPoint implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
        AppInfoListFragment_GeneratedInjector, AppInfoWebViewFragment_GeneratedInjector, BannerEntryPoint,
        BannerEntry, BookshelfListBuilder, MigrationEntryPoint, MigrationCheck, MigrationEntry,
        RenvoLioEntryPoint, FragmentInjector, DialogInjector, DownloadEntryPoint, FragmentInjectorEntry,
        ViewInjectorEntry, BrideLixInjectorEntry, ViewModelInjectorEntry, TrackingEntryPoint, ReviewEntryPoint,
        ListFragmentInjector, PageFragmentInjector, StoryViewerEntryPoint, StoryViewerComponent, ComponentInjector,
        TutorialPagerEntryPoint, TutorialUiEntryPoint, TutorialUiPageEntryPoint, ViewerControlFragmentInjector,
        ViewerFragmentInjector {
}

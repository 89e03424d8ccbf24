package app.injection;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import jp.co.brimeren.appinfo.AppInfoListActivity_GeneratedInjector;
import jp.co.brimeren.kodansha.morning.weekly.ValidationActivityInjector;
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity_GeneratedInjector;
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity_GeneratedInjector;
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignActivityInjector;
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsComponent;
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReviewComponent;
import jp.co.brimeren.kodansha.morning.weekly.share.ImageShareComponent;
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentEntryPoint;
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivityInjector;
import jp.co.brimeren.kodansha.morning.weekly.termsofuse.ToUEntryInjector;
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialActivityInjector;
import jp.co.brimeren.kodansha.morning.weekly.ui.ActivityInjector;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseActivityComponent;
import jp.co.brimeren.kodansha.morning.weekly.ui.Observable;
import jp.co.brimeren.kodansha.morning.weekly.ui.OthersActivityComponent;
import jp.co.brimeren.kodansha.morning.weekly.ui.ScreenComponent;
import jp.co.brimeren.kodansha.morning.weekly.ui.ToolbarTitleEntry;

/**
 * Activity-scoped component. Each injector interface listed here adds inject methods for one
 * activity type. Code that casts the activity component to one of these types needs it to stay in
 * this list; dropping it turns that cast into a ClassCastException at runtime. The fragment and
 * view builder entry points let child components be created beneath this one.
 */
public abstract class ActivityEntryPoint implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
        AppInfoListActivity_GeneratedInjector, ValidationActivityInjector, BookshelfActivity_GeneratedInjector,
        SubscriptionActivity_GeneratedInjector, CampaignActivityInjector, ContentsComponent,
        CompetitionReviewComponent, ImageShareComponent, DocumentEntryPoint, StoryViewerActivityInjector,
        ToUEntryInjector, TutorialActivityInjector, BaseActivityComponent, ToolbarTitleEntry, ActivityInjector,
        Observable, OthersActivityComponent, ScreenComponent {
}

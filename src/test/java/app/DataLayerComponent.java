/*
 * Declares a singleton Dagger component that builds real data-layer objects from the listed
 * modules, so tests can obtain use cases, repositories, databases and managers without an
 * activity. Its one outside input is the application context, passed in through
 * ApplicationContextModule. Dagger generates DaggerDataLayerComponent to implement the provision
 * methods, and singleton-scoped bindings are shared for the life of one component instance.
 */
package app;

import javax.inject.Singleton;

import jp.co.brimeren.appinfo.di.AppInfoModule;
import jp.co.brimeren.appinfo.repository.AppInfoRepository;
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore;

import analytics.AnalyticsModule;
import app.api.ApiModule;
import app.image.HighQualityImageFileManager;
import app.migration.BookMigrationModule;
import app.di.network.TokenModule;
import app.maintenance.usecase.MaintenanceUseCase;
import app.story.StoryItemStore;
import app.token.usecase.TokenUseCase;
import book.repository.BookRepository;
import dagger.Component;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import enquete.migration.EnqueteMigrationModule;
import jp.co.brimeren.book.repository.local.BookDatabase;
import jp.co.brimeren.kodansha.morning.weekly.manager.HighQualityDownloadManager;
import jp.co.brimeren.kodansha.morning.weekly.story.document.DocumentManager;
import jp.co.brimeren.status.token.repository.local.TokenDatabase;
import migration.MigrationUseCase;
import migration3.TokenMigrationModule;
import providers.AppModule;
import status.StatusUseCase;
import status.SubscriptionSyncUseCase;

/** The app's singleton modules, as AppComponent joins them, with the data layer's entry points. */
@Singleton
@Component(modules = {ApplicationContextModule.class, AppModule.class, AnalyticsModule.class, ApiModule.class,
        TokenModule.class, BookMigrationModule.class, EnqueteMigrationModule.class, TokenMigrationModule.class, AppInfoModule.class})
public interface DataLayerComponent {
    // DataLayerTest calls these provision methods directly; a new component gives new singleton
    // instances.
    TokenUseCase tokenUseCase();

    // The databases are exposed next to the use cases so tests can read the stored rows
    // themselves.
    TokenDatabase tokenDatabase();

    StatusUseCase statusUseCase();

    MaintenanceUseCase maintenanceUseCase();

    BookRepository bookRepository();

    BookDatabase bookDatabase();

    // Reads the earlier ORMLite tables and moves their tokens into the Room token table.
    MigrationUseCase migrationUseCase();

    HighQualityDownloadManager highQualityDownloadManager();

    HighQualityImageFileManager highQualityImageFileManager();

    DocumentManager documentManager();

    StoryItemStore storyItemStore();

    SubscriptionSyncUseCase subscriptionSyncUseCase();

    AppInfoRepository appInfoRepository();

    CampaignStore campaignStore();
}

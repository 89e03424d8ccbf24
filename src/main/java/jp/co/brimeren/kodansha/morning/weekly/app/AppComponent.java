package jp.co.brimeren.kodansha.morning.weekly.app;

import javax.inject.Singleton;

import analytics.AnalyticsModule;
import app.api.ApiModule;
import app.di.network.TokenModule;
import app.injection.ActivityBase;
import app.injection.ApplicationEntryPoint;
import app.injection.FirebaseServiceEntryPoint;
import app.migration.BookMigrationModule;
import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import enquete.migration.EnqueteMigrationModule;
import jp.co.brimeren.appinfo.di.AppInfoModule;
import migration3.TokenMigrationModule;
import providers.AppModule;
import solicitation.SolicitationModule;

/**
 * The singleton component that Hilt_MorningApplication builds (dagger-compiler generates
 * DaggerAppComponent); the activity, fragment, view, view model and service components hang below it.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        ActivityBase.BuilderModule.class,
        FirebaseServiceEntryPoint.BuilderModule.class,
        AppModule.class,
        AnalyticsModule.class,
        ApiModule.class,
        TokenModule.class,
        BookMigrationModule.class,
        EnqueteMigrationModule.class,
        TokenMigrationModule.class,
        AppInfoModule.class,
        SolicitationModule.class,
})
public abstract class AppComponent extends ApplicationEntryPoint {
}

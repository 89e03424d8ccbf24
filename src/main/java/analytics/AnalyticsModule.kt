/*
 * Hilt module installed in the singleton component. It provides FirebaseAnalytics from a Context
 * and binds AnalyticsTracker as the implementation injected wherever AnalyticsManager is
 * requested.
 */
package analytics

import android.content.Context
import app.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    @Provides
    fun provideAnalyticsManager(tracker: AnalyticsTracker): AnalyticsManager = tracker
}

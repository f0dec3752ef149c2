/*
 * Exposes AnalyticsTracker as the app-wide IAnalyticsTracker. The tracker class has no scope of
 * its own, so @Singleton here is what gives every injection of the interface one shared tracker.
 */
package dk.telnerex.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.IAnalyticsTracker
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {
    @Provides
    @Singleton
    fun analyticsTracker(tracker: AnalyticsTracker): IAnalyticsTracker = tracker
}

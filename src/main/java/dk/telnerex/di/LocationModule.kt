/*
 * Provides one LocationManager for the whole app, marked @Singleton and built on the application
 * context rather than an Activity.
 */
package dk.telnerex.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dk.telnerex.managers.location.ILocationManager
import dk.telnerex.managers.location.LocationManager
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LocationModule {
    @Provides
    @Singleton
    fun locationManager(@ApplicationContext context: Context): ILocationManager = LocationManager(context)
}

/*
 * Binds DepartureManager as IDepartureManager. Any scope comes from DepartureManager's own
 * annotation, since @Binds adds none here.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.telnerex.managers.departure.DepartureManager
import dk.telnerex.managers.departure.IDepartureManager

@Module
@InstallIn(SingletonComponent::class)
abstract class DepartureModule {
    @Binds
    abstract fun departureManager(manager: DepartureManager): IDepartureManager
}

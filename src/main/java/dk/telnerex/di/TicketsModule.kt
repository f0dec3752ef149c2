/*
 * Binds the bookings repository and the early check-in passenger manager to their interfaces, and
 * adds TicketsManager to the AssetsMergeSource set declared in ManagerModule.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dk.telnerex.localstorage.bookings.BookingsRepository
import dk.telnerex.localstorage.bookings.IBookingsRepository
import dk.telnerex.managers.checkout.EarlyCheckInPassengerManager
import dk.telnerex.managers.checkout.IEarlyCheckInPassengerManager
import dk.telnerex.managers.ticket.TicketsManager
import dk.telnerex.managers.user.merge.AssetsMergeSource

@Module
@InstallIn(SingletonComponent::class)
abstract class TicketsModule {
    @Binds
    abstract fun bookingsRepository(repository: BookingsRepository): IBookingsRepository

    /**
     * TicketsManager gets no interface binding here; it enters the graph only as a merge source.
     */
    @Binds
    @IntoSet
    abstract fun ticketsMergeSource(manager: TicketsManager): AssetsMergeSource

    @Binds
    abstract fun earlyCheckInPassengerManager(manager: EarlyCheckInPassengerManager): IEarlyCheckInPassengerManager
}

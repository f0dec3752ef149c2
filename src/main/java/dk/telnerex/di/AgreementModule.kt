/*
 * Wires up the commuter and multi-ride agreement layer. Each repository and manager, and the
 * multi-ride card checkout, is bound to its interface. MultiRideManager is also added to the
 * AssetsMergeSource set that ManagerModule declares.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dk.telnerex.localstorage.agreements.commuter.CommuterRepository
import dk.telnerex.localstorage.agreements.commuter.ICommuterRepository
import dk.telnerex.localstorage.agreements.multiride.IMultiRideRepository
import dk.telnerex.localstorage.agreements.multiride.MultiRideRepository
import dk.telnerex.managers.agreement.commuter.CommuterManager
import dk.telnerex.managers.agreement.commuter.ICommuterManager
import dk.telnerex.managers.agreement.multiride.IMultiRideManager
import dk.telnerex.managers.agreement.multiride.MultiRideManager
import dk.telnerex.managers.agreement.multiride.purchase.IMultiRideCardCheckoutManager
import dk.telnerex.managers.agreement.multiride.purchase.MultiRideCardCheckoutManager
import dk.telnerex.managers.user.merge.AssetsMergeSource

@Module
@InstallIn(SingletonComponent::class)
abstract class AgreementModule {
    @Binds
    abstract fun commuterRepository(repository: CommuterRepository): ICommuterRepository

    @Binds
    abstract fun multiRideRepository(repository: MultiRideRepository): IMultiRideRepository

    @Binds
    abstract fun commuterManager(manager: CommuterManager): ICommuterManager

    @Binds
    abstract fun multiRideManager(manager: MultiRideManager): IMultiRideManager

    @Binds
    @IntoSet
    abstract fun multiRideMergeSource(manager: MultiRideManager): AssetsMergeSource

    @Binds
    abstract fun multiRideCardCheckoutManager(manager: MultiRideCardCheckoutManager): IMultiRideCardCheckoutManager
}

/*
 * Binds the user's passenger, vehicle and Brobizz managers to their interfaces. The passenger and
 * vehicle managers also join the AssetsMergeSource set, while the Brobizz manager does not.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dk.telnerex.managers.user.brobizz.IUserBrobizzManager
import dk.telnerex.managers.user.brobizz.UserBrobizzManager
import dk.telnerex.managers.user.merge.AssetsMergeSource
import dk.telnerex.managers.user.passengers.IUserPassengerManager
import dk.telnerex.managers.user.passengers.UserPassengerManager
import dk.telnerex.managers.user.vehicles.IUserVehiclesManager
import dk.telnerex.managers.user.vehicles.UserVehiclesManager

@Module
@InstallIn(SingletonComponent::class)
abstract class UserAssetsModule {
    @Binds
    abstract fun userPassengerManager(manager: UserPassengerManager): IUserPassengerManager

    @Binds
    abstract fun userVehiclesManager(manager: UserVehiclesManager): IUserVehiclesManager

    @Binds
    abstract fun userBrobizzManager(manager: UserBrobizzManager): IUserBrobizzManager

    /**
     * This binds the same class as userPassengerManager. Whether both bindings resolve to one
     * instance depends on UserPassengerManager's own scope.
     */
    @Binds
    @IntoSet
    abstract fun passengersMergeSource(manager: UserPassengerManager): AssetsMergeSource

    @Binds
    @IntoSet
    abstract fun vehiclesMergeSource(manager: UserVehiclesManager): AssetsMergeSource
}

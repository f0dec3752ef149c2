/*
 * Persists the device's vehicle list as JSON in vehicles.json; a blank or undecodable file reads
 * as an empty list, and saveAll overwrites the whole list.
 */
package dk.telnerex.localstorage.user

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.telnerex.localstorage.base.FileCollectionRepository
import dk.telnerex.model.account.UserVehicle
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The vehicles saved on the device while no user is logged in.
 */
@Singleton
class UserVehiclesRepository @Inject constructor(@ApplicationContext appContext: Context) :
    FileCollectionRepository<UserVehicle>(appContext, "vehicles.json", UserVehicle.serializer()) {

    suspend fun getVehicles(): List<UserVehicle> = get()

    suspend fun saveAll(vehicles: List<UserVehicle>): Boolean = save(vehicles)
}

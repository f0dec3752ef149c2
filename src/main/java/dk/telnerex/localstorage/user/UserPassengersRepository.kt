/*
 * Persists the device's passenger list as JSON in passengers.json; a blank or undecodable file
 * reads as an empty list, and saveAll overwrites the list in full.
 */
package dk.telnerex.localstorage.user

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.telnerex.localstorage.base.FileCollectionRepository
import dk.telnerex.model.account.UserPassenger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The passengers saved on the device while no user is logged in.
 */
@Singleton
class UserPassengersRepository @Inject constructor(@ApplicationContext appContext: Context) :
    FileCollectionRepository<UserPassenger>(appContext, "passengers.json", UserPassenger.serializer()) {

    suspend fun getPassengers(): List<UserPassenger> = get()

    suspend fun saveAll(passengers: List<UserPassenger>): Boolean = save(passengers)
}

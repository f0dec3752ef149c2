/*
 * Keeps the device's multi-ride cards as a JSON list in multirides.json: save upserts one card by
 * id, saveAll replaces the list and clear empties the file.
 */
package dk.telnerex.localstorage.agreements.multiride

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.telnerex.localstorage.base.FileCollectionRepository
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MultiRideRepository @Inject constructor(@ApplicationContext appContext: Context) :
    FileCollectionRepository<MultiRideCard>(appContext, "multirides.json", MultiRideCard.serializer()),
    IMultiRideRepository {

    override suspend fun getMultiRides(): List<MultiRideCard> = get()

    /**
     * A stored card with the same id is dropped and the new one appended, so an updated card moves
     * to the end.
     */
    override suspend fun save(multiRide: MultiRideCard): Boolean = save(get().filterNot { it.id == multiRide.id } + multiRide)

    override suspend fun saveAll(multiRides: List<MultiRideCard>): Boolean = save(multiRides)

    /**
     * Null is written as an empty file, which get reads back as an empty list.
     */
    override suspend fun clear(): Boolean = save(null)
}

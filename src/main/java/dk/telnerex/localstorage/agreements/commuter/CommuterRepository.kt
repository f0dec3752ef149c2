/*
 * Persists the commuter login ids as a JSON string list in commuters.json through
 * FileCollectionRepository.
 */
package dk.telnerex.localstorage.agreements.commuter

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.telnerex.localstorage.base.FileCollectionRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.serializer

@Singleton
class CommuterRepository @Inject constructor(@ApplicationContext appContext: Context) :
    FileCollectionRepository<String>(appContext, "commuters.json", String.serializer()),
    ICommuterRepository {

    override suspend fun getCommuterIds(): List<String> = get()

    /**
     * Removing the id before appending it keeps ids unique and moves a re-added id to the end; the
     * result is save's success flag.
     */
    override suspend fun addCommuterId(commuterId: String): Boolean = save(get() - commuterId + commuterId)
}

package dk.telnerex.managers.agreement.multiride

import dk.telnerex.managers.ManagerResult
import dk.telnerex.model.agreement.multiRide.MultiRideAssociatedVehicle
import dk.telnerex.model.agreement.multiRide.MultiRideBookingTicket
import dk.telnerex.model.agreement.multiRide.MultiRideCard
import kotlinx.coroutines.flow.StateFlow

/**
 * The multi-ride cards of the logged-in account, or of the device when logged out.
 */
interface IMultiRideManager {
    val state: StateFlow<MultiRideManagerState>

    suspend fun loadMultiRides(): ManagerResult<Unit>

    /**
     * Links an existing card to the account, or stores it on the device when logged out.
     */
    suspend fun addMultiRide(multiRideCardId: String, email: String): ManagerResult<Unit>

    /**
     * Takes in a just-bought card: stored on the device when logged out, already on the account otherwise.
     */
    suspend fun addPurchasedMultiRide(multiRideCardId: String): ManagerResult<Unit>

    suspend fun getTicketHistory(id: String): ManagerResult<List<MultiRideBookingTicket>>

    suspend fun getVehicles(id: String): ManagerResult<List<MultiRideAssociatedVehicle>>

    suspend fun addVehicle(id: String, licensePlate: String): ManagerResult<Unit>

    suspend fun removeVehicle(id: String, licensePlate: String): ManagerResult<Unit>

    data class MultiRideManagerState(val multiRideCards: List<MultiRideCard> = emptyList())
}

/*
 * Serializable payload grouping lists of multi-ride strings, vehicles, passengers, credit cards
 * and reservations, each element reusing an existing registration or merge parameter type.
 */
package dk.telnerex.services.account.request

import dk.telnerex.services.account.creditcard.request.RegisterCreditCardRequestParameter
import dk.telnerex.services.account.passenger.request.RegisterPassengerRequestParameter
import dk.telnerex.services.account.vehicle.request.RegisterVehicleRequestParameter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Passengers are serialized under the key "companion"; the other properties keep their own names
 * as keys.
 */
@Serializable
data class MergeAccountAssetsRequestParameters(
    val multiRides: List<String>,
    val vehicles: List<RegisterVehicleRequestParameter>,
    @SerialName("companion")
    val passengers: List<RegisterPassengerRequestParameter>,
    val creditCards: List<RegisterCreditCardRequestParameter>,
    val reservations: List<MergeTicketsRequestParameter>,
)

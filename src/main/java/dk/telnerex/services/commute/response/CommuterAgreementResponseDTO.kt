/*
 * Represents one commuter agreement for serialization with kotlinx.serialization, bundling its
 * active bookings, agreement type, currency and booking rules such as allowed roundtrip route IDs
 * and whether tickets may be deleted.
 */
package dk.telnerex.services.commute.response

import dk.telnerex.services.helpers.serializers.LocalDateWithTimeSerializer
import dk.telnerex.services.shared.response.CurrencyTypeDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * The JSON keys noOfPersons and transportType differ from their property names, and the nullable
 * validToDate is handled by LocalDateWithTimeSerializer, so renames must keep these mappings.
 */
@Serializable
data class CommuterAgreementResponseDTO(
    val activeTickets: List<CommuterBookingResponseDTO>,
    val agreementType: CommuteAgreementTypeResponseDTO,
    @Serializable(with = LocalDateWithTimeSerializer::class)
    val validToDate: LocalDate?,
    val commuteAgreementId: String,
    val deleteTicketsAllowed: Boolean,
    val allowedRoundtripRouteIds: List<String>,
    val isApproved: Boolean,
    @SerialName("noOfPersons")
    val numberOfPersons: Int,
    val text: String,
    val title: String,
    @SerialName("transportType")
    val transportId: String,
    val currency: CurrencyTypeDTO
)

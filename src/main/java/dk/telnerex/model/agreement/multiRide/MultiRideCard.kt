/*
 * Holds a multi-ride card with its remaining charges, converted from the card response; both dates
 * use LocalDateSerializer. The expiry checks compare validUntil and expiringChargesDate with
 * today's date, so results change from day to day. daysUntil feeds both the card warning and the
 * charge warning.
 */
package dk.telnerex.model.agreement.multiRide

import dk.telnerex.model.booking.TicketCategoryType
import dk.telnerex.services.helpers.serializers.LocalDateSerializer
import dk.telnerex.services.multiRide.response.MultiRideCardResponseDTO
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * expiringCharges of the remaining charges run out at expiringChargesDate. Expiry warnings start
 * EXPIRY_WARNING_DAYS days ahead.
 */
@Serializable
data class MultiRideCard(
    val id: String,
    val ticketType: TicketCategoryType,
    val ticketTypeName: String,
    val remainingCharges: Int,
    @Serializable(with = LocalDateSerializer::class)
    val validUntil: LocalDate,
    val expiringCharges: Int?,
    @Serializable(with = LocalDateSerializer::class)
    val expiringChargesDate: LocalDate?,
    val enableForRefill: Boolean,
    val enabledTransportations: List<MultiRideTransport>,
) {
    constructor(dto: MultiRideCardResponseDTO) : this(
        dto.id,
        TicketCategoryType(dto.category.id),
        dto.category.name,
        dto.remainingCharges,
        dto.validUntil,
        dto.expiringCharges,
        dto.expiringChargesDate,
        dto.enableForRefill,
        dto.enabledTransportations.map { MultiRideTransport(it) },
    )

    data class ChargesExpiry(val charges: Int, val daysLeft: Int)

    /**
     * The comparison is strictly before today, so a card valid until today is not yet expired.
     */
    fun isExpired(): Boolean = validUntil.isBefore(LocalDate.now())

    val daysUntilCardExpiry: Int
        get() = daysUntil(validUntil)

    /**
     * True from 30 days before validUntil through validUntil itself. For example, a card valid 10
     * days ahead gives daysUntilCardExpiry 10 and a warning.
     */
    val expiresSoon: Boolean
        get() = !isExpired() && daysUntilCardExpiry <= EXPIRY_WARNING_DAYS

    val chargesExpirySoon: ChargesExpiry?
        get() {
            // The result is null when either expiring field is missing, when no charges expire, or
            // when the date is past or more than 30 days ahead. For example, 5 charges expiring in
            // 12 days give ChargesExpiry(5, 12).
            val charges = expiringCharges ?: return null
            val daysLeft = daysUntil(expiringChargesDate ?: return null)
            return if (charges > 0 && daysLeft in 0..EXPIRY_WARNING_DAYS) ChargesExpiry(charges, daysLeft) else null
        }

    /**
     * Counts whole days from today, negative for past dates. toInt assumes the gap fits an Int.
     */
    private fun daysUntil(date: LocalDate) = ChronoUnit.DAYS.between(LocalDate.now(), date).toInt()

    companion object {
        const val EXPIRY_WARNING_DAYS = 30
    }
}

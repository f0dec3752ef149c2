package dk.telnerex.model.booking

/**
 * A placed booking or order: with Pay, url is the payment window to open.
 */
data class BookingCompleted(
    val bookingId: String,
    val url: String,
    val result: BookingProcessingResult,
)

enum class BookingProcessingResult {
    Pay,
    Completed,
}

package dk.telnerex.services.booking.response.product.presentation

/**
 * The "$type" values of presentation objects; an unknown value gives null.
 */
enum class ProductPresentationResponseType {
    TextProduct,
    ImageProduct,
    ImageNumericProduct,
    ;

    companion object {
        operator fun invoke(type: String?): ProductPresentationResponseType? = entries.firstOrNull { it.name == type }
    }
}

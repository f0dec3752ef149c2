/*
 * Supplies the products that prefill the return leg: the outbound selection's transport products
 * when copying is on, and otherwise an empty list.
 */
package dk.telnerex.managers.route

import dk.telnerex.model.booking.product.Product

/**
 * Provider for return products.
 */
internal class ReturnProductsProvider(
    private val copyOutboundToReturn: Boolean,
    private val outboundSelectedState: RouteSelectedState,
) : () -> List<Product> {
    override fun invoke(): List<Product> =
        if (copyOutboundToReturn) {
            outboundSelectedState.selectedTransportProducts
        } else {
            emptyList()
        }
}

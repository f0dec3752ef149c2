/*
 * Treats each emitted currency type only as a signal and calls routeManager.updateCurrency without
 * passing the value on.
 */
package dk.telnerex.managers.route

import dk.telnerex.model.shared.CurrencyType

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handler for currency type updates.
 */
internal class CurrencyTypeCollector(private val routeManager: RouteManager) : FlowCollector<CurrencyType> {
    override
    suspend fun emit(value: CurrencyType) {
        routeManager.updateCurrency()
    }
}

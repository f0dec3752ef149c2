/*
 * Lets a site collector receive route shared selected states by emitting each state's site, or
 * null for a null state.
 */
package dk.telnerex.managers.route

import dk.telnerex.model.config.Site

import kotlinx.coroutines.flow.FlowCollector

class SiteMappingCollector<T>(private val collector: FlowCollector<Site?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a RouteSharedSelectedState or null makes this cast throw.
        val state = value as RouteSharedSelectedState?
        return collector.emit(state?.site)
    }
}

package dk.telnerex.managers.route

import dk.telnerex.model.config.Site

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used to map route shared selected state direct to site
 */
class SiteMappingFlow(private val flow: Flow<RouteSharedSelectedState?>) : Flow<Site?> {
    override suspend fun collect(collector: FlowCollector<Site?>) {
        // Each upstream state is emitted as its site; a null state emits null.
        flow.collect(SiteMappingCollector(collector))
    }
}

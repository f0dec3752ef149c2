package dk.telnerex.extensions.domain

import dk.telnerex.model.config.Harbor

/**
 * Routes that use regions as harbors show the region name, e.g. "Sjælland" instead of "Odden".
 */
fun Harbor.harborName(useRegionsAsHarbors: Boolean): String = if (useRegionsAsHarbors) region.name else name

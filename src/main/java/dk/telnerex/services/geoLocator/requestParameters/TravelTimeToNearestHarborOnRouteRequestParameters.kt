/*
 * Bundles a latitude, longitude and route id into one immutable value that compares by content.
 */
package dk.telnerex.services.geoLocator.requestParameters

data class TravelTimeToNearestHarborOnRouteRequestParameters(val latitude: Double, val longitude: Double, val routeId: String)

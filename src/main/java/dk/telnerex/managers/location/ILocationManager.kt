/*
 * Contract for fetching the device location and checking location permission.
 */
package dk.telnerex.managers.location

import android.location.Location

interface ILocationManager {
    suspend fun getLocation(): Location?
    fun isAuthorized(): Boolean
}

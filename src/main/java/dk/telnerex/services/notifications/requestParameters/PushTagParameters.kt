/*
 * A serializable type and value pair sent as a request parameter.
 */
package dk.telnerex.services.notifications.requestParameters

import kotlinx.serialization.Serializable

@Serializable
data class PushTagParameters(
    val type: String,
    val value: String
)

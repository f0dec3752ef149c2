/*
 * An exception that carries a NetworkStatus; a null errorMessage becomes an empty exception
 * message.
 */
package dk.telnerex.services.helpers

class ApiException(
    val networkStatus: NetworkStatus,
    val errorMessage: String? = null
) : Exception(errorMessage ?: "")

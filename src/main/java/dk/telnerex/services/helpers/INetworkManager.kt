package dk.telnerex.services.helpers

import kotlinx.coroutines.flow.Flow

interface INetworkManager {
    /**
     * Emits when a request that carried an auth token is answered with 401.
     */
    val onUnauthorized: Flow<Unit>

    /**
     * Builds a Retrofit API whose paths are resolved against the base URL setting plus [path].
     */
    fun <T> create(api: Class<T>, path: String = ""): T
}

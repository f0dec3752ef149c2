package dk.telnerex.services.helpers

import retrofit2.Response

/**
 * A 2xx becomes Success; an empty 2xx body counts as Unit. Otherwise 401 and 404 get their own
 * status, and the message is read from the error body ({"message": ...}) when there is one.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Response<T>.response(): ApiResult<T> {
    if (isSuccessful) return ApiResult.Success((body() ?: Unit) as T)
    val status = when (code()) {
        401 -> NetworkStatus.Unauthorized
        404 -> NetworkStatus.NotFound
        else -> NetworkStatus.UnknownError
    }
    val message = runCatching {
        NetworkManager.json.decodeFromString(ApiErrorDTO.serializer(), errorBody()!!.string()).message
    }.getOrNull()
    return ApiResult.Error(status, message)
}

@JvmName("responseOf")
fun <T> response(response: Response<T>): ApiResult<T> = response.response()

/*
 * The status values that ApiException and ApiResult.Error carry to describe how a call ended.
 */
package dk.telnerex.services.helpers

/**
 * Represents network status
 */
enum class NetworkStatus {
    NoNetwork,
    UnknownError,
    NotFound,
    Success,
    Unauthorized
}

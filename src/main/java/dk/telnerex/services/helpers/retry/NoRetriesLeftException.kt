/*
 * Exception whose message names the attempt count and URL, wrapping the cause.
 */
package dk.telnerex.services.helpers.retry

class NoRetriesLeftException(maxRetries: Int, throwable: Throwable, url: String) :
    Exception("No retries left after $maxRetries attempts. $url", throwable)

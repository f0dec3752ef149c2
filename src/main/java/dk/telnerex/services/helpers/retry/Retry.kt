/*
 * Runtime-visible function annotation holding a delay (default 2000), a maximum of 3, and a
 * backoff flag.
 */
package dk.telnerex.services.helpers.retry

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Retry(val delay: Long = 2_000, val max: Int = 3, val useExponentialBackoff: Boolean = true)

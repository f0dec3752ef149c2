/*
 * Runtime-visible function annotation carrying only a delay, which defaults to 2000.
 */
package dk.telnerex.services.helpers.retry

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RetryInfinity(val delay: Long = 2_000)

/*
 * Marker annotation for functions, with no parameters, visible through runtime reflection.
 */
package dk.telnerex.services.helpers.retry

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EmptyResponseBodyAsSuccess

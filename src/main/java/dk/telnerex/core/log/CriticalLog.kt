package dk.telnerex.core.log

/**
 * An Exception, so the log carries the stack trace of where it was created.
 */
class CriticalLog(override val message: String) : Exception(message)

package dk.telnerex.core.log

import android.util.Log

object Logger {
    private const val TAG = "Telnerex"

    fun log(message: String, tag: String? = null) {
        Log.d(tag ?: TAG, message)
    }

    fun logError(error: Throwable) {
        Log.e(TAG, error.message.orEmpty(), error)
    }

    fun logCritical(critical: CriticalLog) {
        Log.e(TAG, critical.message, critical)
    }

    /**
     * Logs like logCritical and returns; callers decide what fails after it.
     */
    fun logCriticalThenFatalError(critical: CriticalLog) {
        logCritical(critical)
    }
}

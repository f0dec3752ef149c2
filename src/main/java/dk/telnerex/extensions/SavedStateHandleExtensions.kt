/*
 * Reads values from a SavedStateHandle that callers expect to be present. Each reader passes a
 * CriticalLog to Logger.logCriticalThenFatalError when the value is null. forceGet and
 * forceGetString then call forceUnwrap, which throws on null.
 */
package dk.telnerex.extensions

import androidx.lifecycle.SavedStateHandle
import dk.telnerex.core.log.CriticalLog
import dk.telnerex.core.log.Logger

@Suppress("ImplicitNullableNothingType")
fun <T : Any> SavedStateHandle.forceGet(key: String): T {
    get<T?>(key).let {
        if (it == null) {
            Logger.logCriticalThenFatalError(CriticalLog("Value for key $key is null"))
        }
        return it.forceUnwrap()
    }
}

fun SavedStateHandle.getCommaSeparatedStringAsList(key: String): List<String>? {
    get<String?>(key).let {
        if (it == null) {
            Logger.logCriticalThenFatalError(CriticalLog("Value for key $key is null"))
        }
        // Unlike the other readers, a null value yields null here instead of a thrown exception;
        // "a,b" becomes [a, b].
        return it?.split(",")
    }
}

fun SavedStateHandle.forceGetString(key: String): String {
    get<String?>(key).let {
        if (it == null) {
            Logger.logCriticalThenFatalError(CriticalLog("Value for key $key is null"))
        } else if (it.contains("{")) {
            Logger.logCriticalThenFatalError(CriticalLog("Value for key $key is '$it' - that is properly not the expected value!"))
        }
        return it.forceUnwrap()
    }
}

/**
 * Throws a NullPointerException on null.
 */
fun <T : Any> T?.forceUnwrap(): T = this!!

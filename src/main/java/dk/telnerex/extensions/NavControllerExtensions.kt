/*
 * Passes results back through navigation back-stack entries. A sender writes a value, or a fresh
 * random UUID string as a trigger, into an earlier entry's SavedStateHandle. That entry reads the
 * key as a StateFlow once it is current again, and a new UUID per trigger makes each emission
 * distinct.
 */
package dk.telnerex.extensions

import androidx.navigation.NavController
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

fun <T> NavController.getNavResultAsStateFlow(key: String, initialValue: T? = null): StateFlow<T?>? {
    return currentBackStackEntry?.savedStateHandle?.getStateFlow(key, initialValue)
}

fun NavController.getNavTriggerAsStateFlow(key: String): StateFlow<String?>? {
    return currentBackStackEntry?.savedStateHandle?.getStateFlow(key, null)
}

fun <T> NavController.setNavResult(key: String, value: T): Unit? {
    return previousBackStackEntry?.savedStateHandle?.set(key, value)
}

fun NavController.setNavTrigger(key: String): Unit? {
    return previousBackStackEntry?.savedStateHandle?.set(key, UUID.randomUUID().toString())
}

fun NavController.setNavTrigger(key: String, backStackRoute: String) {
    // When getBackStackEntry throws because no entry matches the route, nothing is written.
    val backStackEntry = try {
        getBackStackEntry(backStackRoute)
    } catch (e: Exception) {
        // No entry for the route on the back stack
        return
    }
    backStackEntry.savedStateHandle.set(key, UUID.randomUUID().toString())
}

/*
 * Declares one suspending migration call that takes an Android Context and returns a list of
 * strings.
 */
package dk.telnerex.core.migration.oldApp

import android.content.Context

interface IOldAppDataMigrator {
    suspend fun migrate(context: Context): List<String>
}

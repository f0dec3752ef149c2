package dk.telnerex.model.settings

import android.content.Context
import kotlinx.serialization.json.Json

/**
 * Keeps each value as JSON in the app's SharedPreferences, so values outlive a restart.
 */
class Settings(context: Context) : ISettings {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    override suspend fun <T> update(key: SettingsProperty<T>, value: T) {
        preferences.edit().putString(key.key, Json.encodeToString(key.serializer, value)).apply()
    }

    override fun <T> latestValueFor(key: SettingsProperty<T>): T =
        preferences.getString(key.key, null)?.let { Json.decodeFromString(key.serializer, it) } ?: key.default
}

package dk.telnerex.model.settings

interface ISettings {
    suspend fun <T> update(key: SettingsProperty<T>, value: T)

    /**
     * The stored value, or the property's default when nothing is stored.
     */
    fun <T> latestValueFor(key: SettingsProperty<T>): T
}

package dk.telnerex.managers.user.merge

/**
 * A keeper of assets stored on the device without an account; a login offers them for merging.
 * Bound into a set (`@Binds @IntoSet` next to ManagerModule's `@Multibinds`).
 */
fun interface AssetsMergeSource {
    suspend fun assets(): AssetsMergeType<*>
}

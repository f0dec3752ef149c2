package dk.telnerex.managers.user.merge

import dk.telnerex.model.account.AuthToken

/**
 * A login that waits for the user to merge or discard the local assets before its token is stored.
 */
data class AssetsMergeContext(
    val authToken: AuthToken,
    val assets: List<AssetsMergeType<*>>,
)

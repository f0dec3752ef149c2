/*
 * Ends an asset merge by dropping the manager's pending merge context and logging in again with
 * the token carried by the context.
 */
package dk.telnerex.managers.user

import dk.telnerex.managers.user.merge.AssetsMergeContext
import dk.telnerex.model.account.MergeResult

internal suspend fun UserManager.finishMergeAssets(
    context: AssetsMergeContext,
    result: MergeResult,
) {
    val authToken = context.authToken
    // The token was read from the parameter first, so clearing the manager's field does not lose
    // it.
    assetsMergeContext = null

    handleValidAuthToken(authToken, completePurchase = null, newLogin = true)
}

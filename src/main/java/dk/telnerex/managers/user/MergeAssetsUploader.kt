/*
 * Wraps the manager's merge-asset upload in a callable object, so callers can invoke it like a
 * function with the assets and token.
 */
package dk.telnerex.managers.user

import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.user.merge.AssetsMergeType
import dk.telnerex.model.account.AuthToken
import dk.telnerex.model.account.MergeResult

internal class MergeAssetsUploader(private val manager: UserManager) {

    /**
     * Passes the arguments straight through and returns the manager's result unchanged.
     */
    suspend operator fun invoke(assets: List<AssetsMergeType<*>>, token: AuthToken): ManagerResult<MergeResult> =
        manager.uploadMergeAssets(assets, token)
}

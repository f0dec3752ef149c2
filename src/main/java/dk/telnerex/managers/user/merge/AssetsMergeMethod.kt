/*
 * The user's choice on a pending merge: upload or drop.
 */
package dk.telnerex.managers.user.merge

enum class AssetsMergeMethod {
    Merge,
    Discard,
}

/*
 * Reads orders stored in cateringorders.json through the base file repository, decoded with
 * OldAppSaleOnBoardOrder's serializer.
 */
package dk.telnerex.core.migration.oldApp

import android.content.Context
import dk.telnerex.localstorage.base.FileObjectRepository

internal class OldAppSaleOnBoardRepository(
    context: Context,
) : FileObjectRepository<OldAppSaleOnBoardOrder>(
    appContext = context,
    fileName = "cateringorders.json",
    serializer = OldAppSaleOnBoardOrder.serializer()
) {

    /**
     * Delegates straight to the inherited get, so its result comes from FileObjectRepository.
     */
    suspend fun getOrders() = get()
}

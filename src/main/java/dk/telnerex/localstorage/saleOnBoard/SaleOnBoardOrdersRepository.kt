/*
 * Reads and writes the sale-on-board order list as JSON in saleonboardorders.json; saveOrders
 * overwrites the stored list as given, so the caller has to apply any ordering.
 */
package dk.telnerex.localstorage.saleOnBoard

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import dk.telnerex.localstorage.base.FileCollectionRepository
import dk.telnerex.model.saleOnBoard.SaleOnBoardOrder
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The sale-on-board orders placed on this device, newest first.
 */
@Singleton
class SaleOnBoardOrdersRepository @Inject constructor(@ApplicationContext appContext: Context) :
    FileCollectionRepository<SaleOnBoardOrder>(appContext, "saleonboardorders.json", SaleOnBoardOrder.serializer()) {

    suspend fun getOrders(): List<SaleOnBoardOrder> = get()

    suspend fun saveOrders(orders: List<SaleOnBoardOrder>): Boolean = save(orders)
}

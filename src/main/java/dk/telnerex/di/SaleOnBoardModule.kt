/*
 * Makes Hilt supply SaleOnBoardManager wherever ISaleOnBoardManager is injected app-wide; @Binds
 * methods stay abstract, declaring only the mapping.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.telnerex.managers.saleOnBoard.ISaleOnBoardManager
import dk.telnerex.managers.saleOnBoard.SaleOnBoardManager

@Module
@InstallIn(SingletonComponent::class)
abstract class SaleOnBoardModule {
    @Binds
    abstract fun saleOnBoardManager(manager: SaleOnBoardManager): ISaleOnBoardManager
}

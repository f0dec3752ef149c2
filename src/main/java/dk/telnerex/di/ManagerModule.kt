/*
 * Binds UserManager as IUserManager and declares the Set<AssetsMergeSource> that AgreementModule,
 * TicketsModule and UserAssetsModule add to. The declaration lets the set be injected even when
 * nothing contributes to it.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds
import dk.telnerex.managers.user.IUserManager
import dk.telnerex.managers.user.UserManager
import dk.telnerex.managers.user.merge.AssetsMergeSource

@Module
@InstallIn(SingletonComponent::class)
abstract class ManagerModule {
    @Binds
    abstract fun userManager(manager: UserManager): IUserManager

    /**
     * Managers that keep local assets add themselves with `@Binds @IntoSet`.
     */
    @Multibinds
    abstract fun assetsMergeSources(): Set<AssetsMergeSource>
}

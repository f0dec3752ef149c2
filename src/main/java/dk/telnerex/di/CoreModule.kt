/*
 * Provides the app-wide core singletons: settings built from the application context, the network
 * manager built on those settings, and the snackbar service.
 */
package dk.telnerex.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.Settings_Factory
import dk.telnerex.services.helpers.INetworkManager
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.services.snackbar.SnackbarService
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CoreModule {
    @Provides
    @Singleton
    fun settings(@ApplicationContext context: Context): ISettings = Settings_Factory.newInstance(context)

    /**
     * Dagger resolves ISettings before this method runs, so the network manager always receives
     * the same singleton settings.
     */
    @Provides
    @Singleton
    fun networkManager(settings: ISettings): INetworkManager = NetworkManager(settings)

    @Provides
    @Singleton
    fun snackbarService(@ApplicationContext context: Context): ISnackbarService = SnackbarService(context)
}


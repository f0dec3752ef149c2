/*
 * Maps two manager interfaces to their concrete classes in Hilt's application-wide component, so
 * code injecting either interface receives the implementation.
 */
package dk.telnerex.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dk.telnerex.managers.configuration.ConfigurationManager
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.managers.route.IRouteManager
import dk.telnerex.managers.route.RouteManager

@Module
@InstallIn(SingletonComponent::class)
abstract class RouteModule {
    /**
     * ConfigurationManager must itself be injectable for this binding to resolve.
     */
    @Binds
    abstract fun configurationManager(manager: ConfigurationManager): IConfigurationManager

    @Binds
    abstract fun routeManager(manager: RouteManager): IRouteManager
}

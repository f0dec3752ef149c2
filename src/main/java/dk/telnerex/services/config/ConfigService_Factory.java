/*
 * Creates ConfigService objects for Dagger; get() pulls a ConfigApi from the held provider and
 * newInstance wraps it in a new ConfigService.
 */
package dk.telnerex.services.config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigService_Factory implements Factory<ConfigService> {
  private final Provider<ConfigApi> apiProvider;

  public ConfigService_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ConfigService get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Equivalent to calling the constructor; only the provider is stored.
   */
  public static ConfigService_Factory create(Provider<ConfigApi> apiProvider) {
    return new ConfigService_Factory(apiProvider);
  }

  public static ConfigService newInstance(ConfigApi api) {
    return new ConfigService(api);
  }
}

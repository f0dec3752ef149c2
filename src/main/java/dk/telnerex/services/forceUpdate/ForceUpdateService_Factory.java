/*
 * Builds ForceUpdateService objects for Dagger: get() resolves the ForceUpdateApi provider and
 * forwards the API to newInstance, which calls the service constructor.
 */
package dk.telnerex.services.forceUpdate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForceUpdateService_Factory implements Factory<ForceUpdateService> {
  private final Provider<ForceUpdateApi> apiProvider;

  public ForceUpdateService_Factory(Provider<ForceUpdateApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ForceUpdateService get() {
    // Each call creates a new ForceUpdateService; this class keeps no instance between calls.
    return newInstance(apiProvider.get());
  }

  public static ForceUpdateService_Factory create(Provider<ForceUpdateApi> apiProvider) {
    return new ForceUpdateService_Factory(apiProvider);
  }

  public static ForceUpdateService newInstance(ForceUpdateApi api) {
    return new ForceUpdateService(api);
  }
}

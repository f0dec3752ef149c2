/*
 * Produces CommuterService objects for Dagger by resolving the CommuteApi provider in get() and
 * passing the API to the CommuterService constructor through newInstance.
 */
package dk.telnerex.services.commute;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommuterService_Factory implements Factory<CommuterService> {
  /**
   * Resolved lazily, once per get() call.
   */
  private final Provider<CommuteApi> apiProvider;

  public CommuterService_Factory(Provider<CommuteApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CommuterService get() {
    return newInstance(apiProvider.get());
  }

  public static CommuterService_Factory create(Provider<CommuteApi> apiProvider) {
    return new CommuterService_Factory(apiProvider);
  }

  public static CommuterService newInstance(CommuteApi api) {
    return new CommuterService(api);
  }
}

/*
 * Builds AccountMultiRideService objects for Dagger by reading an AccountMultiRideApi from the
 * stored provider whenever get() is called and constructing the service around it.
 */
package dk.telnerex.services.account.multiRide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountMultiRideService_Factory implements Factory<AccountMultiRideService> {
  /**
   * Held rather than resolved eagerly, so the API lookup happens once per get() call.
   */
  private final Provider<AccountMultiRideApi> apiProvider;

  public AccountMultiRideService_Factory(Provider<AccountMultiRideApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccountMultiRideService get() {
    return newInstance(apiProvider.get());
  }

  public static AccountMultiRideService_Factory create(Provider<AccountMultiRideApi> apiProvider) {
    return new AccountMultiRideService_Factory(apiProvider);
  }

  public static AccountMultiRideService newInstance(AccountMultiRideApi api) {
    return new AccountMultiRideService(api);
  }
}

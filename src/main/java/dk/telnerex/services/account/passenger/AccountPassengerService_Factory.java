/*
 * Creates AccountPassengerService objects for Dagger; get() resolves the AccountPassengersApi
 * provider and passes the API to newInstance, which simply calls the service constructor.
 */
package dk.telnerex.services.account.passenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPassengerService_Factory implements Factory<AccountPassengerService> {
  private final Provider<AccountPassengersApi> apiProvider;

  public AccountPassengerService_Factory(Provider<AccountPassengersApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccountPassengerService get() {
    // A null returned by the provider is passed through unchecked, so it reaches the
    // AccountPassengerService constructor as is.
    return newInstance(apiProvider.get());
  }

  public static AccountPassengerService_Factory create(Provider<AccountPassengersApi> apiProvider) {
    return new AccountPassengerService_Factory(apiProvider);
  }

  public static AccountPassengerService newInstance(AccountPassengersApi api) {
    return new AccountPassengerService(api);
  }
}

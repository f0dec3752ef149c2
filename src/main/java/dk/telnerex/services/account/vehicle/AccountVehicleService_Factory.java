/*
 * Supplies AccountVehicleService objects for Dagger: create stores an AccountVehiclesApi provider,
 * and get() resolves it and builds a new service through newInstance.
 */
package dk.telnerex.services.account.vehicle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountVehicleService_Factory implements Factory<AccountVehicleService> {
  private final Provider<AccountVehiclesApi> apiProvider;

  public AccountVehicleService_Factory(Provider<AccountVehiclesApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccountVehicleService get() {
    // Delegates to newInstance so construction lives in one place for both the injected and the
    // direct path.
    return newInstance(apiProvider.get());
  }

  public static AccountVehicleService_Factory create(Provider<AccountVehiclesApi> apiProvider) {
    return new AccountVehicleService_Factory(apiProvider);
  }

  public static AccountVehicleService newInstance(AccountVehiclesApi api) {
    return new AccountVehicleService(api);
  }
}

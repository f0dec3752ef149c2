/*
 * Creates AccountBookingsService objects for Dagger by taking an AccountBookingsApi from the held
 * provider on every get() and passing it to the constructor through newInstance.
 */
package dk.telnerex.services.account.booking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountBookingsService_Factory implements Factory<AccountBookingsService> {
  private final Provider<AccountBookingsApi> apiProvider;

  public AccountBookingsService_Factory(Provider<AccountBookingsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccountBookingsService get() {
    return newInstance(apiProvider.get());
  }

  public static AccountBookingsService_Factory create(Provider<AccountBookingsApi> apiProvider) {
    return new AccountBookingsService_Factory(apiProvider);
  }

  /**
   * Static, so code that already holds an API instance can build the service without a provider.
   */
  public static AccountBookingsService newInstance(AccountBookingsApi api) {
    return new AccountBookingsService(api);
  }
}

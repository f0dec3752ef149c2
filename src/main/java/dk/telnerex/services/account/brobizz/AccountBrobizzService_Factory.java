/*
 * Produces AccountBrobizzService objects for Dagger: create wraps the AccountBrobizzApi provider,
 * and each get() resolves that provider once and constructs a new service with the result.
 */
package dk.telnerex.services.account.brobizz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountBrobizzService_Factory implements Factory<AccountBrobizzService> {
  private final Provider<AccountBrobizzApi> apiProvider;

  public AccountBrobizzService_Factory(Provider<AccountBrobizzApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccountBrobizzService get() {
    // The API is resolved here, not at construction, so creating the factory needs no API yet.
    return newInstance(apiProvider.get());
  }

  public static AccountBrobizzService_Factory create(Provider<AccountBrobizzApi> apiProvider) {
    return new AccountBrobizzService_Factory(apiProvider);
  }

  public static AccountBrobizzService newInstance(AccountBrobizzApi api) {
    return new AccountBrobizzService(api);
  }
}

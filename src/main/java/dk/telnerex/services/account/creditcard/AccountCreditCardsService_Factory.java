/*
 * Supplies AccountCreditCardsService objects for Dagger, resolving the AccountCreditCardsApi
 * provider inside get() and forwarding the result to newInstance, which constructs the service.
 */
package dk.telnerex.services.account.creditcard;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountCreditCardsService_Factory implements Factory<AccountCreditCardsService> {
  private final Provider<AccountCreditCardsApi> apiProvider;

  public AccountCreditCardsService_Factory(Provider<AccountCreditCardsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AccountCreditCardsService get() {
    // No caching: two get() calls yield two distinct AccountCreditCardsService objects, though
    // they may share one API object if the provider returns the same one.
    return newInstance(apiProvider.get());
  }

  public static AccountCreditCardsService_Factory create(
      Provider<AccountCreditCardsApi> apiProvider) {
    return new AccountCreditCardsService_Factory(apiProvider);
  }

  public static AccountCreditCardsService newInstance(AccountCreditCardsApi api) {
    return new AccountCreditCardsService(api);
  }
}

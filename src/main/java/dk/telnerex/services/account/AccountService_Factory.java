/*
 * Lets Dagger build AccountService objects on demand: get() asks the stored AccountApi provider
 * for an API instance and hands it to newInstance, which invokes the constructor directly.
 */
package dk.telnerex.services.account;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountService_Factory implements Factory<AccountService> {
  private final Provider<AccountApi> accountApiProvider;

  public AccountService_Factory(Provider<AccountApi> accountApiProvider) {
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public AccountService get() {
    // Each call constructs a fresh AccountService; nothing is cached here.
    return newInstance(accountApiProvider.get());
  }

  public static AccountService_Factory create(Provider<AccountApi> accountApiProvider) {
    return new AccountService_Factory(accountApiProvider);
  }

  public static AccountService newInstance(AccountApi accountApi) {
    return new AccountService(accountApi);
  }
}

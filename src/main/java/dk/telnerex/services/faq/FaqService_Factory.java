/*
 * Supplies FaqService objects for Dagger, fetching a FaqApi from the stored provider on each get()
 * and constructing a new FaqService around it.
 */
package dk.telnerex.services.faq;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaqService_Factory implements Factory<FaqService> {
  private final Provider<FaqApi> apiProvider;

  public FaqService_Factory(Provider<FaqApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FaqService get() {
    return newInstance(apiProvider.get());
  }

  public static FaqService_Factory create(Provider<FaqApi> apiProvider) {
    return new FaqService_Factory(apiProvider);
  }

  /**
   * Bypasses the provider entirely when an API is already at hand.
   */
  public static FaqService newInstance(FaqApi api) {
    return new FaqService(api);
  }
}

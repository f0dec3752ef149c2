/*
 * Lets Dagger build BookingService objects: each get() call takes a BookingApi from the stored
 * provider and constructs a new BookingService with it via newInstance.
 */
package dk.telnerex.services.booking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingService_Factory implements Factory<BookingService> {
  private final Provider<BookingApi> bookingApiProvider;

  public BookingService_Factory(Provider<BookingApi> bookingApiProvider) {
    this.bookingApiProvider = bookingApiProvider;
  }

  @Override
  public BookingService get() {
    // Nothing is reused between calls; every invocation yields a separate BookingService.
    return newInstance(bookingApiProvider.get());
  }

  public static BookingService_Factory create(Provider<BookingApi> bookingApiProvider) {
    return new BookingService_Factory(bookingApiProvider);
  }

  public static BookingService newInstance(BookingApi bookingApi) {
    return new BookingService(bookingApi);
  }
}

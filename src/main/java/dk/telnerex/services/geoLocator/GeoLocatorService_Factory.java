/*
 * Provides GeoLocatorService objects for Dagger by resolving the GeoLocatorApi provider inside
 * get() and constructing a new GeoLocatorService from the result via newInstance.
 */
package dk.telnerex.services.geoLocator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoLocatorService_Factory implements Factory<GeoLocatorService> {
  private final Provider<GeoLocatorApi> geoLocatorApiProvider;

  public GeoLocatorService_Factory(Provider<GeoLocatorApi> geoLocatorApiProvider) {
    this.geoLocatorApiProvider = geoLocatorApiProvider;
  }

  @Override
  public GeoLocatorService get() {
    // The provider is queried on every call, so any exception it throws surfaces from get() rather
    // than from factory creation.
    return newInstance(geoLocatorApiProvider.get());
  }

  public static GeoLocatorService_Factory create(Provider<GeoLocatorApi> geoLocatorApiProvider) {
    return new GeoLocatorService_Factory(geoLocatorApiProvider);
  }

  public static GeoLocatorService newInstance(GeoLocatorApi geoLocatorApi) {
    return new GeoLocatorService(geoLocatorApi);
  }
}

/*
 * Supplies Settings instances for Dagger: get() pulls a Context from the stored provider and
 * passes it to newInstance, which calls the Settings constructor. No instance is cached, so each
 * get() call builds a new Settings.
 */
package dk.telnerex.model.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Settings_Factory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  public Settings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only stores the provider. The Context is not requested until get() runs.
   */
  public static Settings_Factory create(Provider<Context> contextProvider) {
    return new Settings_Factory(contextProvider);
  }

  public static Settings newInstance(Context context) {
    return new Settings(context);
  }
}

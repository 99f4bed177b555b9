/*
 * Supplies ConfigViewModel objects: get() asks the held provider for a ConfigRepository and passes
 * it to newInstance, which runs the constructor directly.
 */
package com.cysatro.earthcamtv.config;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigViewModel_Factory implements Factory<ConfigViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private ConfigViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public ConfigViewModel get() {
    // The provider is asked again on each call and no instance is kept, so each get() yields a new
    // view model.
    return newInstance(configRepositoryProvider.get());
  }

  public static ConfigViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new ConfigViewModel_Factory(configRepositoryProvider);
  }

  public static ConfigViewModel newInstance(ConfigRepository configRepository) {
    return new ConfigViewModel(configRepository);
  }
}

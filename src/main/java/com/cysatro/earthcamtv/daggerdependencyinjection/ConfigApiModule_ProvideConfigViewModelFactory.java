/*
 * Produces ConfigViewModel via ConfigApiModule.provideConfigViewModel, feeding it a ConfigRepoImpl
 * taken from its provider; the static helper calls the module and rejects a null result.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.config.ConfigRepoImpl;
import com.cysatro.earthcamtv.config.ConfigViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigApiModule_ProvideConfigViewModelFactory implements Factory<ConfigViewModel> {
  private final ConfigApiModule module;

  private final Provider<ConfigRepoImpl> configRepoImplProvider;

  private ConfigApiModule_ProvideConfigViewModelFactory(ConfigApiModule module,
      Provider<ConfigRepoImpl> configRepoImplProvider) {
    this.module = module;
    this.configRepoImplProvider = configRepoImplProvider;
  }

  @Override
  public ConfigViewModel get() {
    // The dependency is the concrete ConfigRepoImpl, so the repository comes from that class's own
    // binding, such as ConfigRepoImpl_Factory, not from the ConfigRepository binding of
    // provideConfigRepo.
    return provideConfigViewModel(module, configRepoImplProvider.get());
  }

  public static ConfigApiModule_ProvideConfigViewModelFactory create(ConfigApiModule module,
      Provider<ConfigRepoImpl> configRepoImplProvider) {
    return new ConfigApiModule_ProvideConfigViewModelFactory(module, configRepoImplProvider);
  }

  public static ConfigViewModel provideConfigViewModel(ConfigApiModule instance,
      ConfigRepoImpl configRepoImpl) {
    // A null view model from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigViewModel(configRepoImpl));
  }
}

/*
 * Binds ConfigRepository through ConfigApiModule.provideConfigRepo: get() resolves an ECTVFlowApi
 * and passes it, along with the module, to the static helper, which calls the module and
 * null-checks the repository.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.ECTVFlowApi;
import com.cysatro.earthcamtv.config.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigApiModule_ProvideConfigRepoFactory implements Factory<ConfigRepository> {
  private final ConfigApiModule module;

  private final Provider<ECTVFlowApi> ectvFlowApiProvider;

  private ConfigApiModule_ProvideConfigRepoFactory(ConfigApiModule module,
      Provider<ECTVFlowApi> ectvFlowApiProvider) {
    this.module = module;
    this.ectvFlowApiProvider = ectvFlowApiProvider;
  }

  @Override
  public ConfigRepository get() {
    // This yields the interface binding; ConfigRepoImpl_Factory in the config package separately
    // builds the concrete class from an ECTVFlowApi as well.
    return provideConfigRepo(module, ectvFlowApiProvider.get());
  }

  public static ConfigApiModule_ProvideConfigRepoFactory create(ConfigApiModule module,
      Provider<ECTVFlowApi> ectvFlowApiProvider) {
    return new ConfigApiModule_ProvideConfigRepoFactory(module, ectvFlowApiProvider);
  }

  public static ConfigRepository provideConfigRepo(ConfigApiModule instance,
      ECTVFlowApi ectvFlowApi) {
    // A null repository from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigRepo(ectvFlowApi));
  }
}

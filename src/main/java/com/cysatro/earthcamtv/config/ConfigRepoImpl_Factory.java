/*
 * Builds ConfigRepoImpl objects for injection: get() pulls an ECTVFlowApi from the held provider
 * and hands it to newInstance, which calls the constructor.
 */
package com.cysatro.earthcamtv.config;

import com.cysatro.earthcamtv.ECTVFlowApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigRepoImpl_Factory implements Factory<ConfigRepoImpl> {
  private final Provider<ECTVFlowApi> ectvFlowApiProvider;

  private ConfigRepoImpl_Factory(Provider<ECTVFlowApi> ectvFlowApiProvider) {
    this.ectvFlowApiProvider = ectvFlowApiProvider;
  }

  @Override
  public ConfigRepoImpl get() {
    // No instance is kept, so every get() builds a new ConfigRepoImpl around whatever the provider
    // returns.
    return newInstance(ectvFlowApiProvider.get());
  }

  public static ConfigRepoImpl_Factory create(Provider<ECTVFlowApi> ectvFlowApiProvider) {
    return new ConfigRepoImpl_Factory(ectvFlowApiProvider);
  }

  public static ConfigRepoImpl newInstance(ECTVFlowApi ectvFlowApi) {
    return new ConfigRepoImpl(ectvFlowApi);
  }
}

/*
 * Builds TOSRepoImpl objects for Dagger. create keeps an ECTVFlowApi provider, and each get call
 * takes one API from it and passes it to newInstance, which constructs a new repository.
 * newInstance can also be called directly.
 */
package com.cysatro.earthcamtv.faq;

import com.cysatro.earthcamtv.ECTVFlowApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TOSRepoImpl_Factory implements Factory<TOSRepoImpl> {
  private final Provider<ECTVFlowApi> ectvApiProvider;

  private TOSRepoImpl_Factory(Provider<ECTVFlowApi> ectvApiProvider) {
    this.ectvApiProvider = ectvApiProvider;
  }

  @Override
  public TOSRepoImpl get() {
    return newInstance(ectvApiProvider.get());
  }

  public static TOSRepoImpl_Factory create(Provider<ECTVFlowApi> ectvApiProvider) {
    return new TOSRepoImpl_Factory(ectvApiProvider);
  }

  public static TOSRepoImpl newInstance(ECTVFlowApi ectvApi) {
    return new TOSRepoImpl(ectvApi);
  }
}

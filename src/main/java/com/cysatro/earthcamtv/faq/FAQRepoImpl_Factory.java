/*
 * Builds FAQRepoImpl objects for Dagger. create keeps a provider of ECTVFlowApi, and each get call
 * takes an API from it and passes it to newInstance, which calls the constructor. newInstance also
 * works with an API supplied directly.
 */
package com.cysatro.earthcamtv.faq;

import com.cysatro.earthcamtv.ECTVFlowApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FAQRepoImpl_Factory implements Factory<FAQRepoImpl> {
  private final Provider<ECTVFlowApi> ectvApiProvider;

  private FAQRepoImpl_Factory(Provider<ECTVFlowApi> ectvApiProvider) {
    this.ectvApiProvider = ectvApiProvider;
  }

  @Override
  public FAQRepoImpl get() {
    return newInstance(ectvApiProvider.get());
  }

  public static FAQRepoImpl_Factory create(Provider<ECTVFlowApi> ectvApiProvider) {
    return new FAQRepoImpl_Factory(ectvApiProvider);
  }

  public static FAQRepoImpl newInstance(ECTVFlowApi ectvApi) {
    return new FAQRepoImpl(ectvApi);
  }
}

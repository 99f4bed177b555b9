/*
 * Builds QuickGuideRepoImpl objects for Dagger from an ECTVFlowApi provider. create keeps the
 * provider, and each get call takes one API from it and passes it to newInstance, which constructs
 * a new repository. newInstance also works with an API supplied directly.
 */
package com.cysatro.earthcamtv.faq;

import com.cysatro.earthcamtv.ECTVFlowApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QuickGuideRepoImpl_Factory implements Factory<QuickGuideRepoImpl> {
  private final Provider<ECTVFlowApi> ectvApiProvider;

  private QuickGuideRepoImpl_Factory(Provider<ECTVFlowApi> ectvApiProvider) {
    this.ectvApiProvider = ectvApiProvider;
  }

  @Override
  public QuickGuideRepoImpl get() {
    return newInstance(ectvApiProvider.get());
  }

  public static QuickGuideRepoImpl_Factory create(Provider<ECTVFlowApi> ectvApiProvider) {
    return new QuickGuideRepoImpl_Factory(ectvApiProvider);
  }

  public static QuickGuideRepoImpl newInstance(ECTVFlowApi ectvApi) {
    return new QuickGuideRepoImpl(ectvApi);
  }
}

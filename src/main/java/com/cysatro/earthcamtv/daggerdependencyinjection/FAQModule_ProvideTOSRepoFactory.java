/*
 * Supplies the terms-of-service repository. get() takes an ECTVFlowApi from its provider and
 * passes it to FAQModule.provideTOSRepo, with no caching between calls.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.ECTVFlowApi;
import com.cysatro.earthcamtv.faq.FAQContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FAQModule_ProvideTOSRepoFactory implements Factory<FAQContract.TOSRepository> {
  private final FAQModule module;

  private final Provider<ECTVFlowApi> ectvApiProvider;

  private FAQModule_ProvideTOSRepoFactory(FAQModule module, Provider<ECTVFlowApi> ectvApiProvider) {
    this.module = module;
    this.ectvApiProvider = ectvApiProvider;
  }

  @Override
  public FAQContract.TOSRepository get() {
    // The API object is resolved at this point on every call, so a provider that returns a
    // different object each time gives each repository its own API object.
    return provideTOSRepo(module, ectvApiProvider.get());
  }

  public static FAQModule_ProvideTOSRepoFactory create(FAQModule module,
      Provider<ECTVFlowApi> ectvApiProvider) {
    return new FAQModule_ProvideTOSRepoFactory(module, ectvApiProvider);
  }

  public static FAQContract.TOSRepository provideTOSRepo(FAQModule instance, ECTVFlowApi ectvApi) {
    // A null from the module ends in a NullPointerException rather than a null binding.
    return Preconditions.checkNotNullFromProvides(instance.provideTOSRepo(ectvApi));
  }
}

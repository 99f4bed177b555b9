/*
 * Supplies the FAQ repository by asking its ECTVFlowApi provider for an API object and handing
 * that object to FAQModule.provideFAQRepo. Every get() call does this again, and no result is
 * kept.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.ECTVFlowApi;
import com.cysatro.earthcamtv.faq.FAQContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FAQModule_ProvideFAQRepoFactory implements Factory<FAQContract.FAQRepository> {
  private final FAQModule module;

  private final Provider<ECTVFlowApi> ectvApiProvider;

  /**
   * The constructor is private, so instances are built only through create().
   */
  private FAQModule_ProvideFAQRepoFactory(FAQModule module, Provider<ECTVFlowApi> ectvApiProvider) {
    this.module = module;
    this.ectvApiProvider = ectvApiProvider;
  }

  @Override
  public FAQContract.FAQRepository get() {
    return provideFAQRepo(module, ectvApiProvider.get());
  }

  public static FAQModule_ProvideFAQRepoFactory create(FAQModule module,
      Provider<ECTVFlowApi> ectvApiProvider) {
    return new FAQModule_ProvideFAQRepoFactory(module, ectvApiProvider);
  }

  public static FAQContract.FAQRepository provideFAQRepo(FAQModule instance, ECTVFlowApi ectvApi) {
    // A null repository from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideFAQRepo(ectvApi));
  }
}

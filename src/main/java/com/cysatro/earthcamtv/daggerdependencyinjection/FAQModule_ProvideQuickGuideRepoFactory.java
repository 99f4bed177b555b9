/*
 * Produces the quick-guide repository from an ECTVFlowApi. get() resolves the API provider and
 * then calls FAQModule.provideQuickGuideRepo, repeating the call each time because the factory
 * caches nothing.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.ECTVFlowApi;
import com.cysatro.earthcamtv.faq.FAQContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FAQModule_ProvideQuickGuideRepoFactory implements Factory<FAQContract.QuickGuideRepository> {
  private final FAQModule module;

  private final Provider<ECTVFlowApi> ectvApiProvider;

  private FAQModule_ProvideQuickGuideRepoFactory(FAQModule module,
      Provider<ECTVFlowApi> ectvApiProvider) {
    this.module = module;
    this.ectvApiProvider = ectvApiProvider;
  }

  @Override
  public FAQContract.QuickGuideRepository get() {
    return provideQuickGuideRepo(module, ectvApiProvider.get());
  }

  /**
   * create only stores the module and provider. The provider is not queried until get() is called.
   */
  public static FAQModule_ProvideQuickGuideRepoFactory create(FAQModule module,
      Provider<ECTVFlowApi> ectvApiProvider) {
    return new FAQModule_ProvideQuickGuideRepoFactory(module, ectvApiProvider);
  }

  /**
   * This static form lets a caller that already holds an ECTVFlowApi get the repository without
   * building a factory, and it applies the same null check.
   */
  public static FAQContract.QuickGuideRepository provideQuickGuideRepo(FAQModule instance, ECTVFlowApi ectvApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuickGuideRepo(ectvApi));
  }
}

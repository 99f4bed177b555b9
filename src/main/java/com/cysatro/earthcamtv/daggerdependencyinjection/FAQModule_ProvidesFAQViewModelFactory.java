/*
 * Builds an FAQViewModel by taking an FAQRepoImpl from its provider and passing it to
 * FAQModule.providesFAQViewModel. It asks for the concrete FAQRepoImpl class, not the
 * FAQContract.FAQRepository interface, so it is not fed by the provideFAQRepo binding.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.faq.FAQRepoImpl;
import com.cysatro.earthcamtv.faq.FAQViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FAQModule_ProvidesFAQViewModelFactory implements Factory<FAQViewModel> {
  private final FAQModule module;

  private final Provider<FAQRepoImpl> faqRepoImplProvider;

  private FAQModule_ProvidesFAQViewModelFactory(FAQModule module,
      Provider<FAQRepoImpl> faqRepoImplProvider) {
    this.module = module;
    this.faqRepoImplProvider = faqRepoImplProvider;
  }

  @Override
  public FAQViewModel get() {
    // The repository is obtained fresh on each get() call, and the factory keeps neither it nor
    // the view model.
    return providesFAQViewModel(module, faqRepoImplProvider.get());
  }

  public static FAQModule_ProvidesFAQViewModelFactory create(FAQModule module,
      Provider<FAQRepoImpl> faqRepoImplProvider) {
    return new FAQModule_ProvidesFAQViewModelFactory(module, faqRepoImplProvider);
  }

  public static FAQViewModel providesFAQViewModel(FAQModule instance, FAQRepoImpl faqRepoImpl) {
    // A null view model from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesFAQViewModel(faqRepoImpl));
  }
}

/*
 * Supplies FAQViewModel objects for Dagger. Each get call asks the stored provider for an
 * FAQContract.FAQRepository and builds a new view model around it through newInstance. Nothing is
 * cached here, so every get returns a fresh view model.
 */
package com.cysatro.earthcamtv.faq;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FAQViewModel_Factory implements Factory<FAQViewModel> {
  private final Provider<FAQContract.FAQRepository> faqRepositoryProvider;

  private FAQViewModel_Factory(Provider<FAQContract.FAQRepository> faqRepositoryProvider) {
    this.faqRepositoryProvider = faqRepositoryProvider;
  }

  @Override
  public FAQViewModel get() {
    return newInstance(faqRepositoryProvider.get());
  }

  public static FAQViewModel_Factory create(
      Provider<FAQContract.FAQRepository> faqRepositoryProvider) {
    return new FAQViewModel_Factory(faqRepositoryProvider);
  }

  public static FAQViewModel newInstance(FAQContract.FAQRepository faqRepository) {
    return new FAQViewModel(faqRepository);
  }
}

/*
 * Fills the faqViewModel field of an FAQActivity from a Dagger Provider. create wraps the
 * provider, and each injectMembers call asks it for one view model and hands that to the static
 * setter, which assigns the field directly.
 */
package com.cysatro.earthcamtv.faq;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FAQActivity_MembersInjector implements MembersInjector<FAQActivity> {
  private final Provider<FAQViewModel> faqViewModelProvider;

  private FAQActivity_MembersInjector(Provider<FAQViewModel> faqViewModelProvider) {
    this.faqViewModelProvider = faqViewModelProvider;
  }

  public static MembersInjector<FAQActivity> create(Provider<FAQViewModel> faqViewModelProvider) {
    return new FAQActivity_MembersInjector(faqViewModelProvider);
  }

  @Override
  public void injectMembers(FAQActivity instance) {
    injectFaqViewModel(instance, faqViewModelProvider.get());
  }

  public static void injectFaqViewModel(FAQActivity instance, FAQViewModel faqViewModel) {
    instance.faqViewModel = faqViewModel;
  }
}

/*
 * Sets the presenter field of a MySearchFragment from a Dagger provider: create wraps the
 * provider, injectMembers draws one presenter from it on each call and hands it to the static
 * injectPresenter, which assigns the field directly.
 */
package com.cysatro.earthcamtv.browsecategories.search;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MySearchFragment_MembersInjector implements MembersInjector<MySearchFragment> {
  private final Provider<MySearchContract.Presenter> presenterProvider;

  private MySearchFragment_MembersInjector(Provider<MySearchContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MySearchFragment> create(
      Provider<MySearchContract.Presenter> presenterProvider) {
    return new MySearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MySearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MySearchFragment instance, MySearchContract.Presenter presenter) {
    // A plain field write, so the field must be visible within this package, and a null presenter
    // is stored without a check.
    instance.presenter = presenter;
  }
}

/*
 * Wraps SearchModule's presenter method as a Dagger Factory. Each get pulls a model from the
 * stored provider, hands it to the module to build a presenter, and null-checks the result. The
 * factory holds only the module and the provider, so it keeps no state between calls.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.search.MySearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchModule_ProvidesMySearchPresenterFactory implements Factory<MySearchContract.Presenter> {

  private final SearchModule module;
  private final Provider<MySearchContract.Model> modelProvider;
  private SearchModule_ProvidesMySearchPresenterFactory(SearchModule module,
     Provider<MySearchContract.Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MySearchContract.Presenter get() {
    // The model is resolved inside get rather than in the constructor, so it is not created until
    // a presenter is actually requested.
    return providesMySearchPresenter(module, modelProvider.get());
  }

  public static SearchModule_ProvidesMySearchPresenterFactory create(SearchModule module,
      Provider<MySearchContract.Model> modelProvider) {
    return new SearchModule_ProvidesMySearchPresenterFactory(module, modelProvider);
  }

  public static MySearchContract.Presenter providesMySearchPresenter(SearchModule instance,
      MySearchContract.Model model) {
    return Preconditions.checkNotNullFromProvides(instance.providesMySearchPresenter(model));
  }
}

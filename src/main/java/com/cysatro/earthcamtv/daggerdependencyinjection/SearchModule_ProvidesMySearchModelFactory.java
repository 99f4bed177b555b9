/*
 * Wraps SearchModule's model method as a Dagger Factory for MySearchContract.Model, with no
 * dependencies beyond the module itself.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.search.MySearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvidesMySearchModelFactory implements Factory<MySearchContract.Model> {

  private final SearchModule module;
  private SearchModule_ProvidesMySearchModelFactory(SearchModule module) {
    this.module = module;
  }


  @Override
  public MySearchContract.Model get() {
    return providesMySearchModel(module);
  }

  public static SearchModule_ProvidesMySearchModelFactory create(SearchModule module) {
    return new SearchModule_ProvidesMySearchModelFactory(module);
  }

  /**
   * Calls the module method directly and throws NullPointerException through
   * checkNotNullFromProvides if it returns null. Because the module builds a new MySearchModel
   * each time, each get yields a distinct instance.
   */
  public static MySearchContract.Model providesMySearchModel(SearchModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMySearchModel());
  }
}

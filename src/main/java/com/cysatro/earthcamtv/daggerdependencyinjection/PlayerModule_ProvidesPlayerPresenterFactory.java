/*
 * Adapts PlayerModule's presenter method to Dagger's Factory interface, so a component can request
 * a PlayerContract.Presenter on demand. Each get call first pulls a model from the stored model
 * provider, then passes it to the module method, and rejects a null result before returning the
 * presenter.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlayerModule_ProvidesPlayerPresenterFactory implements Factory<PlayerContract.Presenter> {
  private final PlayerModule module;

  private final Provider<PlayerContract.Model> modelProvider;

  private PlayerModule_ProvidesPlayerPresenterFactory(PlayerModule module,
      Provider<PlayerContract.Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PlayerContract.Presenter get() {
    return providesPlayerPresenter(module, modelProvider.get());
  }

  public static PlayerModule_ProvidesPlayerPresenterFactory create(PlayerModule module,
      Provider<PlayerContract.Model> modelProvider) {
    return new PlayerModule_ProvidesPlayerPresenterFactory(module, modelProvider);
  }

  /**
   * Static path usable without a factory instance; checkNotNullFromProvides throws
   * NullPointerException if the module method returns null.
   */
  public static PlayerContract.Presenter providesPlayerPresenter(PlayerModule instance,
      PlayerContract.Model model) {
    return Preconditions.checkNotNullFromProvides(instance.providesPlayerPresenter(model));
  }
}

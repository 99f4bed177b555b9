/*
 * Supplies PlayerContract.Model by calling PlayerModule.providesPlayerModel on the module it
 * holds. It has no other dependencies.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerModule_ProvidesPlayerModelFactory implements Factory<PlayerContract.Model> {
  private final PlayerModule module;

  private PlayerModule_ProvidesPlayerModelFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public PlayerContract.Model get() {
    return providesPlayerModel(module);
  }

  public static PlayerModule_ProvidesPlayerModelFactory create(PlayerModule module) {
    return new PlayerModule_ProvidesPlayerModelFactory(module);
  }

  public static PlayerContract.Model providesPlayerModel(PlayerModule instance) {
    // providesPlayerModel creates a new PlayerModel on each call, so every get() returns a
    // distinct object. A null result would raise a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesPlayerModel());
  }
}

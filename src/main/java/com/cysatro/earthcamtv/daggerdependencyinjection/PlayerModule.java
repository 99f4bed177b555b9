/*
 * Tells Dagger how to build the player's model and presenter. The presenter method takes a
 * PlayerContract.Model, which Dagger can satisfy from providesPlayerModel.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;
import com.cysatro.earthcamtv.browsecategories.players.PlayerModel;
import com.cysatro.earthcamtv.browsecategories.players.PlayerPresenter;

import dagger.Provides;

@dagger.Module
class PlayerModule {

    @Provides
    PlayerContract.Model providesPlayerModel() {
        // A new PlayerModel is created on every call, and the module holds no state.
        return new PlayerModel();
    }

    @Provides
    PlayerContract.Presenter providesPlayerPresenter(PlayerContract.Model playerModel) {
        // The presenter is built around the model passed in, not one it creates itself.
        return new PlayerPresenter(playerModel);
    }
}

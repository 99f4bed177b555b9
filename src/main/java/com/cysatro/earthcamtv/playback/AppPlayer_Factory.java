/*
 * Supplies AppPlayer objects to Dagger from two providers, one for an Android Context and one for
 * a PlaybackCoordinator. get resolves both on every call and passes them to the static
 * newInstance, which builds the player. The context is resolved first because Java evaluates
 * arguments left to right.
 */
package com.cysatro.earthcamtv.playback;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppPlayer_Factory implements Factory<AppPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<PlaybackCoordinator> coordinatorProvider;

  private AppPlayer_Factory(Provider<Context> contextProvider,
      Provider<PlaybackCoordinator> coordinatorProvider) {
    this.contextProvider = contextProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public AppPlayer get() {
    return newInstance(contextProvider.get(), coordinatorProvider.get());
  }

  public static AppPlayer_Factory create(Provider<Context> contextProvider,
      Provider<PlaybackCoordinator> coordinatorProvider) {
    return new AppPlayer_Factory(contextProvider, coordinatorProvider);
  }

  public static AppPlayer newInstance(Context context, PlaybackCoordinator coordinator) {
    return new AppPlayer(context, coordinator);
  }
}

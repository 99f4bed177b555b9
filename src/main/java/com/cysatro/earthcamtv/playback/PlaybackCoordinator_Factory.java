/*
 * Dagger factory for PlaybackCoordinator, which takes no dependencies. create hands out one shared
 * factory held in a lazily loaded holder class, while get builds a new coordinator on each call.
 */
package com.cysatro.earthcamtv.playback;

import dagger.internal.Factory;

public final class PlaybackCoordinator_Factory implements Factory<PlaybackCoordinator> {
  @Override
  public PlaybackCoordinator get() {
    return newInstance();
  }

  public static PlaybackCoordinator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaybackCoordinator newInstance() {
    return new PlaybackCoordinator();
  }

  private static final class InstanceHolder {
    static final PlaybackCoordinator_Factory INSTANCE = new PlaybackCoordinator_Factory();
  }
}

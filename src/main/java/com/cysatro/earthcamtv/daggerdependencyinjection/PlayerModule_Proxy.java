/*
 * Creates PlayerModule instances through a holder whose private constructor blocks instantiation.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

public final class PlayerModule_Proxy {
  private PlayerModule_Proxy() {
  }

  public static PlayerModule newInstance() {
    return new PlayerModule();
  }
}

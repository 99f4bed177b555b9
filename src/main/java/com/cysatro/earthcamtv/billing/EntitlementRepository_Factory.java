/*
 * Supplies EntitlementRepository instances to Dagger. create captures the two providers once. Each
 * get call pulls a Context and an IAPPreferences from them and hands both to the constructor
 * through newInstance.
 */
package com.cysatro.earthcamtv.billing;

import android.content.Context;

import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EntitlementRepository_Factory implements Factory<EntitlementRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<IAPPreferences> iapPreferencesProvider;

  private EntitlementRepository_Factory(Provider<Context> contextProvider,
      Provider<IAPPreferences> iapPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.iapPreferencesProvider = iapPreferencesProvider;
  }

  public static EntitlementRepository_Factory create(Provider<Context> contextProvider,
      Provider<IAPPreferences> iapPreferencesProvider) {
    return new EntitlementRepository_Factory(contextProvider, iapPreferencesProvider);
  }

  /**
   * Builds the repository straight from concrete values, without going through the providers.
   */
  public static EntitlementRepository newInstance(Context context, IAPPreferences iapPreferences) {
    return new EntitlementRepository(context, iapPreferences);
  }

  @Override
  public EntitlementRepository get() {
    // Both providers are queried on every call, so whether instances are shared depends on how
    // those providers are scoped, not on this class.
    return newInstance(contextProvider.get(), iapPreferencesProvider.get());
  }
}

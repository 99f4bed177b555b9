/*
 * Fills the viewModelFactory and entitlements fields of a CameraDetailsFragment from two Dagger
 * providers. create only stores the providers; injectMembers draws one value from each on every
 * call and hands them to the static inject methods, which assign the fields directly.
 */
package com.cysatro.earthcamtv.cameradetails.presentation;

import androidx.lifecycle.ViewModelProvider;

import com.cysatro.earthcamtv.billing.EntitlementRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CameraDetailsFragment_MembersInjector implements MembersInjector<CameraDetailsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<EntitlementRepository> entitlementsProvider;

    private CameraDetailsFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<EntitlementRepository> entitlementsProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.entitlementsProvider = entitlementsProvider;
    }

    public static MembersInjector<CameraDetailsFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<EntitlementRepository> entitlementsProvider) {
        return new CameraDetailsFragment_MembersInjector(viewModelFactoryProvider, entitlementsProvider);
    }

    @Override
    public void injectMembers(CameraDetailsFragment instance) {
        // The view-model factory is set before the entitlement repository; whether each get
        // returns a new object or a shared one depends on how the provider was bound.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectEntitlements(instance, entitlementsProvider.get());
    }

    public static void injectViewModelFactory(
            CameraDetailsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // Plain field assignments, so both fields must be visible within this package, and null
        // values are stored without a check.
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectEntitlements(
            CameraDetailsFragment instance, EntitlementRepository entitlements) {
        instance.entitlements = entitlements;
    }
}

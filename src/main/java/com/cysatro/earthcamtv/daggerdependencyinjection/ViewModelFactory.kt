/*
 * Creates view models from a Dagger multibound map of class to Provider, so the lifecycle library
 * can obtain injected view models.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>,
            @JvmSuppressWildcards
            Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered subclass of the requested class
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // If neither the exact class nor any subclass is registered, requireNotNull throws
        // IllegalArgumentException with this message.
        requireNotNull(creator) { "Unknown model class: $modelClass" }

        return try {
            // Any exception from the provider is rethrown wrapped in a RuntimeException.
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}

// Stands in for androidx.tv:tv-material's ExperimentalTvMaterial3Api (not served): the opt-in marker
// the callers name.
package androidx.tv.material3

@RequiresOptIn(message = "This tv-material API is experimental.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvMaterial3Api

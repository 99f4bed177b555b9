/*
 * Copies each emitted loading flag into the view model's loading state, with one call per value.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingCollector(private val activity: PlaybackActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.viewModel.setLoading(value)
    }
}

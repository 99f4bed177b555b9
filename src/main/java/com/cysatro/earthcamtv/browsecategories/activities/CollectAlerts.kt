package com.cysatro.earthcamtv.browsecategories.activities

/**
 * Collects the view model's state and shows the alert it carries, if any.
 */
internal suspend fun PlaybackActivity.collectAlerts(): Nothing =
    viewModel.state.collect(AlertCollector(this))

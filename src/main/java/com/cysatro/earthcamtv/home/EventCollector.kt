package com.cysatro.earthcamtv.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each event from the view model's event flow to the activity's handler.
 */
private class EventCollector(private val activity: HomeActivity) : FlowCollector<HomeEvent> {
    override suspend fun emit(value: HomeEvent) {
        // Each event is handled before the next is collected, keeping them in order.
        activity.onEvent(value)
    }
}

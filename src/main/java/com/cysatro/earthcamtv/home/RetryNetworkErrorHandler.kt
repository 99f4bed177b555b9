package com.cysatro.earthcamtv.home

/**
 * Routes the network error's retry action to the activity.
 */
private class RetryNetworkErrorHandler(private val activity: HomeActivity) : () -> Unit {
    /**
     * Holds a reference to the activity for as long as it is kept.
     */
    override fun invoke() = activity.retryAfterNetworkError()
}

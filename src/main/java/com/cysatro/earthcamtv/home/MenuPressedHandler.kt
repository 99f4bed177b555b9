package com.cysatro.earthcamtv.home

/**
 * Routes a Menu press to the activity's menu handling.
 */
private class MenuPressedHandler(private val activity: HomeActivity) : () -> Unit {
    /**
     * Keeps the activity reachable while this handler is registered.
     */
    override fun invoke() = activity.menuPressed()
}

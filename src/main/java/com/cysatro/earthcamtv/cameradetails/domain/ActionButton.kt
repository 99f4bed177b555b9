package com.cysatro.earthcamtv.cameradetails.domain

/** A camera-details action button. [enabled] is false for the disabled-watch state. */
data class ActionButton(val action: DetailAction, val label: String, val iconRes: Int) {
    /**
     * Only WATCH_DISABLED disables a button; remove actions stay enabled.
     */
    val enabled: Boolean get() = action != DetailAction.WATCH_DISABLED
}

package com.cysatro.earthcamtv

import android.os.SystemClock
import android.view.View

/**
 * A click listener that only acts on a double click: a second click within [interval] ms of the
 * first calls [onDoubleClick]; single clicks do nothing.
 */
class DoubleClickListener(
    private val onDoubleClick: (View) -> Unit,
    private val interval: Long
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            lastClickTime = 0L
            onDoubleClick(v)
        } else {
            lastClickTime = now
        }
    }
}

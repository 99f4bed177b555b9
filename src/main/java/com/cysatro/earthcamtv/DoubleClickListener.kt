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
    private var pendingSingle: Runnable? = null

    override fun onClick(v: View) = onClick(v) {}

    /** As [onClick]; a click that no second one follows within [interval] ms runs [onSingleClick]. */
    fun onClick(v: View, onSingleClick: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        pendingSingle?.let(v::removeCallbacks)
        pendingSingle = null
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            lastClickTime = 0L
            onDoubleClick(v)
        } else {
            lastClickTime = now
            pendingSingle = Runnable { pendingSingle = null; onSingleClick() }.also { v.postDelayed(it, interval) }
        }
    }
}

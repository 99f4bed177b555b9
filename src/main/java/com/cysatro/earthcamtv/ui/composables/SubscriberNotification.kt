/*
 * Builds a subscriber-features notice from string resources and hands it to an EctvAlertController
 * with the system OK label, auto-dismissing after 4 seconds by default. JvmStatic and JvmOverloads
 * let Java callers skip the instance and the timeout.
 */
package com.cysatro.earthcamtv.ui.composables

import android.content.Context
import com.cysatro.earthcamtv.R
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object SubscriberNotification {

    const val VISIBLE_MS = 4_000L

    @JvmStatic
    @JvmOverloads
    fun show(
        controller: EctvAlertController,
        context: Context,
        messageRes: Int,
        visibleMillis: Long = VISIBLE_MS,
    ) {
        controller.show(
            title = context.getString(R.string.subscriber_features_title),
            description = context.getString(messageRes),
            actionLabel = context.getString(android.R.string.ok),
            autoDismissMillis = visibleMillis,
        )
    }
}

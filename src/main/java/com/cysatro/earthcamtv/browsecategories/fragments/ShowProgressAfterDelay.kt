package com.cysatro.earthcamtv.browsecategories.fragments

import android.view.View
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard
import kotlinx.coroutines.delay

// Shows the card's spinner once two seconds have passed.
internal suspend fun showProgressAfterDelay(card: CategoryCameraCard?) {
    // Cancelling the calling coroutine during this wait keeps the spinner hidden.
    delay(2000)
    card?.progressBar?.visibility = View.VISIBLE
}

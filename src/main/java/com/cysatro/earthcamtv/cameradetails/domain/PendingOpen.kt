package com.cysatro.earthcamtv.cameradetails.domain

/**
 * What the details screen opens next: a rail card identified by its key,
 * or the watch action.
 */
sealed interface PendingOpen {
    /**
     * Equality is by key alone, so two opens of one card match.
     */
    data class Card(val key: String) : PendingOpen
    data object Watch : PendingOpen
}

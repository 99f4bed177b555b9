/*
 * Bundles purchase flags; ads show only without all-access, an entitled purchase or ad-free.
 */
package com.cysatro.earthcamtv.billing

data class Entitlement(
    val allAccess: Boolean = false,
    val platinum: Boolean = false,
    val commercial: Boolean = false,
    val entitledPurchase: Boolean = false,
    val adFree: Boolean = false
) {
    val isSubscriber: Boolean get() = allAccess || entitledPurchase
    val showAds: Boolean get() = !isSubscriber && !adFree
}

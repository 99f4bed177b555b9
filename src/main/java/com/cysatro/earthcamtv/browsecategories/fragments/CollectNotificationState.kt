/*
 * Suspends while it collects notification UI states through a NotificationStateCollector.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

internal suspend fun collectNotificationState(fragment: BrowseFragment) {
    fragment.notificationCenterViewModel.uiState.collect(NotificationStateCollector(fragment))
}

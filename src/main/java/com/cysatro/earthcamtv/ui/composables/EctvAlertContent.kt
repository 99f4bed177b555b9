package com.cysatro.earthcamtv.ui.composables

/** UI state consumed by the Compose layer — no access to [android.view.View]. */
data class EctvAlertContent(
    val title: String = "",
    val description: String = "",
    val actionLabel: String? = null,
)

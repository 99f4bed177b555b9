package com.cysatro.earthcamtv.playback.composables

/**
 * Snapshot rendered by the transport row.
 */
data class TransportUiState(
    val primary: List<TransportButton> = emptyList(),
    val secondary: List<TransportButton> = emptyList(),
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val showTimes: Boolean = true,
    val showBar: Boolean = true,
)

package com.cysatro.earthcamtv.home

/**
 * Defaults give a hidden, empty rail with nothing selected.
 */
data class RailUiState(
    val items: List<RailItem> = emptyList(),
    /** Absolute position in [items] for the cursor, or -1 when nothing is selected. */
    val selected: Int = -1,
    val visible: Boolean = false,
)

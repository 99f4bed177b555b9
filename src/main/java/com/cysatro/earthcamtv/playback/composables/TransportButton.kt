package com.cysatro.earthcamtv.playback.composables

/**
 * One transport control. A toggle stays [active] while on; [lit] tints the glyph itself.
 */
data class TransportButton(
    val action: TransportAction,
    val enabled: Boolean = true,
    val active: Boolean = false,
    val lit: Boolean = false,
)

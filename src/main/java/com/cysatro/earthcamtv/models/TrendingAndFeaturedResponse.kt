/*
 * Serializable response envelope carrying a status, a message and a PlaylistData payload.
 */
package com.cysatro.earthcamtv.models

import kotlinx.serialization.Serializable

@Serializable
data class TrendingAndFeaturedResponse(
    val status: String,
    val msg: String,
    val data: PlaylistData
)

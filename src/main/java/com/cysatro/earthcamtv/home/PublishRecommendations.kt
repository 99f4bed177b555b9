package com.cysatro.earthcamtv.home

import android.app.Application
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.recommendation.RecommendationChannel

/**
 * Rebuild the recommendation channel from the camera list: create and save the
 * channel if none is stored yet, delete the old programs, then add one program per
 * camera. Any failure is swallowed by [runCatching].
 */
internal fun publishRecommendations(app: Application, cams: List<Any?>) {
    runCatching {
        // A negative stored id means no channel exists yet. The new id is saved so later calls
        // reuse that channel instead of creating another.
        val channelId = with(RecommendationChannel) { app.loadChannelId() }.takeIf { it >= 0 }
            ?: RecommendationChannel.createChannel(app).also { with(RecommendationChannel) { app.saveChannelId(it) } }
        RecommendationChannel.deletePrograms(app)
        // Null entries and anything that is not an ECTVItem are skipped.
        cams.filterIsInstance<ECTVItem>().forEach {
            RecommendationChannel.addProgram(app, channelId, it)
        }
    }
}

/*
 * Background job that refreshes the preview channel from the trending and featured playlist.
 * doWork first resolves the stored channel id, creating and saving a channel when none exists. It
 * then builds a Retrofit client, fetches the playlist, wipes existing preview programs, and
 * inserts trending cameras followed by featured ones. The channel id in shared preferences is the
 * state shared with RecommendationChannel across runs.
 */
package com.cysatro.earthcamtv.recommendation

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TrendingAndFeaturedApi
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.UserAgentInterceptor
import com.cysatro.earthcamtv.utilities.Util
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit

// Fetch channel ID from shared prefs, and add channel if it's not there

class RecommendationChannelWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {
        val TAG: String = RecommendationChannelWorker::class.java.simpleName
    }

    /**
     * Builds a new client on each call, with 30-second connect, write and read timeouts and a
     * user-agent interceptor. It throws if the current platform comes back null, because of the
     * non-null assertion.
     */
    private fun retrofit(): Retrofit {
        val currentPlatformAppIsOn = Util.findTheCurrentPlatformAppIsOn(context)
        val userAgent = NetworkUtil.getUserAgent()
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor(userAgent, currentPlatformAppIsOn!!))
            .build()

        // The playlist carries more fields than the Camera model reads.
        val json = Json { ignoreUnknownKeys = true }
        val contentType = "application/json".toMediaType()

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(context.getString(R.string.base_url))
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }


    override suspend fun doWork(): Result {

        var channelId = with(RecommendationChannel) { context.loadChannelId() }

        // A negative value means no id has been saved yet.
        if (channelId < 0) {
            channelId = RecommendationChannel.createChannel(context)
            // This is the only explicit failure; nothing is saved, so the next run tries to create
            // the channel again.
            if (channelId < 0) {
                return Result.failure()
            }

            with(RecommendationChannel) { context.saveChannelId(channelId) }
        }

        val api = retrofit().create(TrendingAndFeaturedApi::class.java)

        // Network or parse errors from this call are not caught here and end the work before any
        // programs are deleted.
        val response = api.getPlaylist()

        val data = response.data

        val trending = data.trendingPlaylist.playlist
        val featured = data.featuredPlaylist.playlist

        // Clearing first keeps reruns from stacking duplicate programs.
        RecommendationChannel.deletePrograms(context)

        // Trending cameras are inserted before featured ones, and a camera in both lists gets two
        // programs. addProgram results are ignored, so failed inserts still end in success.
        for (camItem in trending) {
            RecommendationChannel.addProgram(context, channelId, camItem)
        }

        for (camItem in featured) {
            RecommendationChannel.addProgram(context, channelId, camItem)
        }

        return Result.success()
    }
}

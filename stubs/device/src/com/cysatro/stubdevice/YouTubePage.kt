/*
 * Stand-in for YouTube's IFrame player page, which the YouTube player library loads into its WebView. Under
 * Robolectric (the host) a WebView runs no script and reaches no YouTube server, so the page would never report that
 * its player is up. `ready` reports it as the page's script does, through the library's own JavaScript bridge, and
 * `calls` and `lastCall` read the calls the app then makes on the page's player (loadVideo, playVideo,
 * pauseVideo ...). No video plays.
 */
package com.cysatro.stubdevice

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.robolectric.Shadows.shadowOf

object YouTubePage {
    private fun page(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { page(view.getChildAt(it)) }
        else -> null
    }

    private fun page(activity: Activity) = requireNotNull(page(activity.window.decorView)) { "no YouTube player on screen" }

    /** The IFrame API has loaded and its player is ready. */
    fun ready(activity: Activity) {
        // The library loads the page once the system reports a network, which a TV does when a callback is registered.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork ?: return@forEach) }
        shadowOf(Looper.getMainLooper()).idle()
        val bridge = shadowOf(page(activity)).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
    }

    /** The last call made on the page's player. */
    fun lastCall(activity: Activity): String? = shadowOf(page(activity)).lastLoadedUrl?.removePrefix("javascript:")

    /** Runs the main looper's due tasks one by one and returns each call made on the page's player, in order. */
    fun calls(activity: Activity): List<String> {
        val page = shadowOf(page(activity))
        val looper = shadowOf(Looper.getMainLooper())
        val calls = mutableListOf<String>()
        while (!looper.isIdle) {
            looper.runOneTask()
            val call = page.lastLoadedUrl?.takeIf { it.startsWith("javascript:") }?.removePrefix("javascript:")
            if (call != null && call != calls.lastOrNull()) calls.add(call)
        }
        return calls
    }
}

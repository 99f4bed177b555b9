/*
 * Runs a repeating ad cycle on the main thread. A Handler fires a runnable that requests an ad tag
 * from the IMA loader if the host still wants ads and is in the foreground; otherwise it marks the
 * cycle as waiting. createAdsLoader must run first, because requestAds returns early without a
 * factory or loader. The loaded IMA manager starts on LOADED or AD_BREAK_READY. The container is
 * shown from STARTED and hidden when content resumes. ALL_ADS_COMPLETED or any error destroys the
 * manager and plans the next ad. The flags playing, waiting, isScheduled and isAdDisplayed carry
 * this state between the host's play, pause and lifecycle calls.
 */
package com.cysatro.earthcamtv.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.cysatro.earthcamtv.utilities.Util
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Schedules and plays Google IMA ads inside the host's ad container.
 */
class AdsManager(
    private val activity: Activity,
    private val adUiContainer: ViewGroup,
    private val host: Host
) : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    /**
     * shouldShowAds is checked again each time the runnable fires, on foreground and on
     * completion, so turning it off ends the cycle at the next check.
     */
    interface Host {
        fun shouldShowAds(): Boolean
        fun adTagUrl(): String?
        fun isForeground(): Boolean
        fun contentProgress(): VideoProgressUpdate
        fun onAdStarted()
        fun onAdFinished()
    }

    private companion object {
        const val TAG = "AdsManager"
        /**
         * Wait between ads, converted to milliseconds by Util when scheduling.
         */
        const val MINUTES_BETWEEN_ADS = 10
        const val VAST_MEDIA_TIMEOUT = 60000
    }

    /**
     * sdkFactory and adsLoader are set by createAdsLoader. imaAdsManager holds the manager from
     * the latest load event until completion, error or release.
     */
    private var sdkFactory: ImaSdkFactory? = null
    private var adsLoader: AdsLoader? = null
    private var imaAdsManager: com.google.ads.interactivemedia.v3.api.AdsManager? = null

    private val adHandler = Handler(Looper.getMainLooper())
    /**
     * If ads are off, it clears isScheduled and posts nothing further. In the background it sets
     * waiting, so onForeground can post it again at once.
     */
    private val adRunnable = Runnable {
        if (!host.shouldShowAds()) {
            isScheduled = false
            return@Runnable
        }
        if (host.isForeground()) {
            requestAds()
            playing = true
            waiting = false
        } else {
            waiting = true
            imaAdsManager?.pause()
        }
    }

    /**
     * True from STARTED until CONTENT_RESUME_REQUESTED or an ad error.
     */
    var isAdDisplayed: Boolean = false
        private set
    /**
     * Set by every schedule call and cleared only by cancel or by adRunnable finding ads off, so
     * it stays true after the run has fired.
     */
    var isScheduled: Boolean = false
        private set
    /**
     * playing follows whether the IMA manager was last started or resumed; waiting marks a cycle
     * held back while the host was in the background.
     */
    private var playing: Boolean = false
    private var waiting: Boolean = false

    fun createAdsLoader() {
        val factory = ImaSdkFactory.getInstance()
        sdkFactory = factory

        val renderingSettings = factory.createAdsRenderingSettings().apply {
            setFocusSkipButtonWhenAvailable(true)
        }

        val sdkSettings = factory.createImaSdkSettings().apply {
            // Breaks are not auto-played; startOrHold starts them only when the host is in the
            // foreground.
            setAutoPlayAdBreaks(false)
        }

        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(adUiContainer, AdVideoPlayer(activity, adUiContainer))
        // The ad's player view covers Home from here on; the container shows only from an ad's STARTED.
        adUiContainer.visibility = View.GONE

        // Errors from the loader and loaded managers both come back to this class.
        adsLoader = factory.createAdsLoader(activity, sdkSettings, adDisplayContainer).apply {
            addAdErrorListener(this@AdsManager)
            addAdsLoadedListener { adsManagerLoadedEvent ->
                onAdsManagerLoaded(renderingSettings, adsManagerLoadedEvent)
            }
        }
    }

    fun scheduleNow() {
        isScheduled = true
        // Removing first keeps at most one pending run, so repeated calls never stack ads.
        adHandler.removeCallbacks(adRunnable)
        adHandler.post(adRunnable)
    }

    fun schedule() {
        isScheduled = true
        adHandler.removeCallbacks(adRunnable)
        // The next run comes MINUTES_BETWEEN_ADS (10) minutes after this call and replaces any
        // earlier pending run.
        adHandler.postDelayed(adRunnable, Util.convertMinToMilliseconds(MINUTES_BETWEEN_ADS))
    }

    fun scheduleNext() {
        schedule()
    }

    fun cancel() {
        adHandler.removeCallbacks(adRunnable)
        isScheduled = false
    }

    /**
     * Does nothing when nothing is playing or no manager exists, so the playing flag stays paired
     * with the manager's state.
     */
    fun pause() {
        if (!playing) return
        val manager = imaAdsManager ?: return
        manager.pause()
        playing = false
    }

    fun play() {
        if (playing) return
        val manager = imaAdsManager ?: return
        manager.resume()
        playing = true
    }

    fun togglePlayPause() {
        if (playing) pause() else play()
    }

    /**
     * Returns true only if an ad on screen was paused; the playing flag is left unchanged here.
     */
    fun onBackground(): Boolean {
        val manager = imaAdsManager
        if (manager != null && isAdDisplayed) {
            manager.pause()
            return true
        }
        return false
    }

    /**
     * A held-back cycle runs at once, which also sets isScheduled and skips the second branch.
     * Otherwise a fresh 10-minute wait starts if none is pending, and an ad already on screen
     * resumes.
     */
    fun onForeground() {
        if (waiting && host.shouldShowAds()) {
            scheduleNow()
        }
        if (host.shouldShowAds() && !isScheduled) {
            schedule()
        }
        if (isAdDisplayed) {
            imaAdsManager?.resume()
        }
    }

    /**
     * Once adsLoader is null, requestAds returns early until createAdsLoader runs again.
     */
    fun release() {
        cancel()
        imaAdsManager?.destroy()
        imaAdsManager = null
        adsLoader = null
    }

    private fun onAdsManagerLoaded(
        renderingSettings: AdsRenderingSettings,
        adsManagerLoadedEvent: AdsManagerLoadedEvent
    ) {
        val adsManager = adsManagerLoadedEvent.adsManager ?: return
        adsManager.addAdErrorListener(this)
        adsManager.addAdEventListener(this)
        // The new manager is initialised before the old one is destroyed and replaced.
        adsManager.init(renderingSettings)
        imaAdsManager?.destroy()
        imaAdsManager = adsManager
    }

    private fun requestAds() {
        val factory = sdkFactory ?: return
        if (adsLoader == null) return

        val request = factory.createAdsRequest()
        val tagUrl = host.adTagUrl()
        // A null tag URL ends the request without calling the loader.
        request.setAdTagUrl(tagUrl ?: return)
        request.setAdWillAutoPlay(true)
        request.setContentProgressProvider {
            // No content progress is reported while an ad is on screen.
            if (isAdDisplayed) {
                VideoProgressUpdate.VIDEO_TIME_NOT_READY
            } else {
                host.contentProgress()
            }
        }

        adsLoader?.requestAds(request)
    }

    /**
     * In the background it pauses and sets waiting, so onForeground later asks for a fresh ad
     * through scheduleNow.
     */
    private fun startOrHold() {
        val manager = imaAdsManager ?: return
        if (host.isForeground()) {
            manager.start()
            waiting = false
            playing = true
        } else {
            manager.pause()
            waiting = true
        }
    }

    override fun onAdEvent(adEvent: AdEvent) {
        val type = adEvent.type
        Log.e(TAG, "Ad Event: $type")
        when (type) {
            AdEvent.AdEventType.LOADED,
            AdEvent.AdEventType.AD_BREAK_READY -> startOrHold()
            AdEvent.AdEventType.STARTED -> {
                isAdDisplayed = true
                adUiContainer.visibility = View.VISIBLE
                host.onAdStarted()
            }
            // The container is hidden only if STARTED was seen, but the host is told the ad
            // finished either way.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                if (isAdDisplayed) {
                    isAdDisplayed = false
                    adUiContainer.visibility = View.GONE
                }
                host.onAdFinished()
            }
            // Frees the finished manager. It then starts the next 10-minute wait or stops the
            // cycle, depending on shouldShowAds at that moment.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                val manager = imaAdsManager
                if (manager != null) {
                    manager.destroy()
                    imaAdsManager = null
                    playing = false
                }
                if (host.shouldShowAds()) scheduleNext() else cancel()
                host.onAdFinished()
            }
            else -> Unit
        }
    }

    /**
     * Every error hides the container, destroys the ads manager, ends an ad that was showing and
     * retries in 10 minutes. adRunnable checks shouldShowAds again then.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Log.e(TAG, "Ad Error: ${adErrorEvent.error.message}")
        adUiContainer.visibility = View.GONE
        imaAdsManager?.destroy()
        imaAdsManager = null
        playing = false
        if (isAdDisplayed) {
            isAdDisplayed = false
            host.onAdFinished()
        }
        scheduleNext()
    }
}

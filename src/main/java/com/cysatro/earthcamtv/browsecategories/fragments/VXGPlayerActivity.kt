/*
 * Plays an authenticated HTTP stream in an ExoPlayer view and serves as the view for an injected
 * player presenter. onCreate injects dependencies, attaches the presenter, binds the view and
 * creates the player. It then runs a digest handshake on an IO coroutine and hands the resulting
 * Authorization header to a main-thread block, which builds a progressive media source and starts
 * playback. The `player` and `handshakeJob` fields are shared between that coroutine and the
 * lifecycle, and onDestroy cancels the job before releasing the player.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.cysatro.earthcamtv.HttpDigestAuth
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.players.PlayerContract
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import veg.mediaplayer.sdk.MediaPlayer
import veg.mediaplayer.sdk.MediaPlayerConfig

class VXGPlayerActivity : AppCompatActivity(), KeyEvent.Callback,
    PlayerContract.View, MediaPlayer.MediaPlayerCallback {


    /**
     * Assigned in initViews, which must run before the player is attached to it.
     */
    private lateinit var exoPlayerView: PlayerView
    private var ectvItem: ECTVItem? = null
    private var camItem: CamItem? = null


    /**
     * Set by the application component's inject call in onCreate, so nothing may touch it before
     * that call.
     */
    @Inject
    lateinit var playerPresenter: PlayerContract.Presenter

    /**
     * Used both as the handshake target and as the playback URI, so the header is obtained for the
     * same resource it later authorizes.
     */
    internal val urlToTest =

        ""

    private val userName = ""
    private val password = ""

    private val container = ""
    private val userNameKey = ""
    private val passwordKey = ""
    private val containerKey = ""

    /**
     * Created in onCreate; onDestroy releases it unconditionally, so it relies on onCreate having
     * reached the player creation.
     */
    lateinit var player: ExoPlayer

    /**
     * Kept so onDestroy can cancel the handshake and its pending main-thread playback step.
     */
    private var handshakeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vxg_player)
        (application as App).applicationComponent.inject(this)
        // Must follow injection, since reading an unassigned lateinit presenter throws.
        playerPresenter.attach(this)
        initViews()


        val mediaPlayerConfig = MediaPlayerConfig()
        mediaPlayerConfig.connectionNetworkProtocol = 3
        mediaPlayerConfig.connectionUrl = ""
        mediaPlayerConfig.contentProviderLibrary = 0
        // Integer arithmetic gives 200 * 5 = 1000, then 1000 / 2 = 500.
        mediaPlayerConfig.connectionDetectionTime = 200 * 5 / 2
        mediaPlayerConfig.connectionBufferingTime = 200 * 5 / 2
        mediaPlayerConfig.decodingType = 1
        mediaPlayerConfig.rendererType = 1
        mediaPlayerConfig.synchroEnable = 1
        mediaPlayerConfig.synchroNeedDropVideoFrames = 0
        mediaPlayerConfig.enableColorVideo = 1
        mediaPlayerConfig.enableAspectRatio = 1
        mediaPlayerConfig.dataReceiveTimeout = 30000
        mediaPlayerConfig.numberOfCPUCores = 0
        mediaPlayerConfig.startPreroll = 0


        player = ExoPlayerFactory.newSimpleInstance(applicationContext)

        exoPlayerView.player = player
        // Hides the on-screen playback controls.
        exoPlayerView.useController = false

        // Obtain a digest Authorization header off the main thread, then start playback with it
        handshakeJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val conn =
                    FirebasePerfUrlConnection.instrument(URL(urlToTest).openConnection()) as HttpURLConnection
                // The returned connection carries the computed header, which is read back as a
                // plain string.
                val conn2 = HttpDigestAuth.tryDigestAuthentication(conn, userName, password)
                val digestAuthStringToUse = conn2.getRequestProperty("Authorization")
                // This child of the IO job runs on the main thread, so cancelling handshakeJob
                // also stops it if it has not started yet.
                launch(Dispatchers.Main) {
                    try {

                        val fallbackUri = Uri.parse(urlToTest)
                        // If no Authorization property was set, the null reaches
                        // buildMediaSource's non-null parameter; the resulting exception is caught
                        // below and logged.
                        val mySecondMediaSource = buildMediaSource(fallbackUri, digestAuthStringToUse)
                        player.playWhenReady = true
                        // Resets the position but keeps existing player state when preparing the
                        // new source.
                        player.prepare(mySecondMediaSource, true, false)
                    } catch (e: Exception) {
                        Log.e("VXGPlayerActivity", "Could not start playback", e)
                    }
                }

            } catch (e: Exception) {
                // Connection or handshake errors end up here, so no source is prepared and
                // playback never starts.
                Log.e("VXGPlayerActivity", "Authorization handshake failed", e)
            }
        }
    }

    override fun onDestroy() {
        // Runs on the main thread before release, so a not-yet-dispatched playback block cannot
        // prepare a released player.
        handshakeJob?.cancel()
        player.release()
        super.onDestroy()
    }


    private fun initViews() {
        exoPlayerView = findViewById(R.id.video_view)

    }

    /**
     * Stores the header in the factory's default request properties, so each HTTP request made by
     * the source, sent with user agent "ECTV", carries it.
     */
    internal fun buildMediaSource(uri: Uri, auth: String): MediaSource {
        val dataSourceFactory = DefaultHttpDataSourceFactory("ECTV")
        val digestHeaders = dataSourceFactory.defaultRequestProperties
        digestHeaders.set("Authorization", auth)
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
    }


    /**
     * Logs the status code and returns it unchanged.
     */
    override fun Status(op: Int): Int {
        Log.e("Status", op.toString())
        return op
    }

    override fun OnReceiveData(
        DataBuffer: ByteBuffer?,
        BufferSize: Int,
        DataType: Long
    ): Int {
        TODO("Not yet implemented")
    }

    /**
     * Gives the presenter an Activity reference to this screen.
     */
    override fun activity(): Activity {
        return this
    }

    override fun startCamera(camItem: CamItem, ectvItem: ECTVItem?) {
        TODO("Not yet implemented")
    }

    override fun goToNextCamera() {
        TODO("Not yet implemented")
    }

    override fun goToPreviousCamera() {
        TODO("Not yet implemented")
    }

    override fun viewNextArchive() {
        TODO("Not yet implemented")
    }

    override fun viewPreviousArchive() {
        TODO("Not yet implemented")
    }

    override fun populateViews(ectvItem: ECTVItem?, ecWeatherData: ECWeatherData) {
        TODO("Not yet implemented")
    }

    override fun populateViews(ectvItem: ECTVItem?) {
        TODO("Not yet implemented")
    }

    override fun needsPlaybackTimeout(): Boolean {
        TODO("Not yet implemented")
    }

    override fun startArchiveCamera(selectedCam: CamItem, currentCam: ECTVItem?, archivesList: List<CamItem>,
                                    defaultCam: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Ignores the flag; nothing happens on this callback.
     */
    override fun launchingNextCameraActivity(flag: Boolean) {
    }

    override fun populateArchivesList(archives: List<CamItem>) {
        TODO("Not yet implemented")
    }
}

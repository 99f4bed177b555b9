/*
 * Runs the Spotify panel of SettingsActivity under Robolectric against the stub server. Sign-in is
 * completed by handing SpotifyLogInActivity an authorization result built in the test. Playback is
 * checked by polling the stub's player state over HTTP. player sends GET or PUT to the stub's
 * v1/me/player with a fixed bearer token, so a test can pick the active device before the screen
 * opens and read the state afterwards. The token and user id live in the "SPOTIFY" shared
 * preferences, which the tests also write directly to start already signed in.
 */
package com.cysatro.earthcamtv.spotify

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.media.spotify.SpotifyLogInActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.spotify.sdk.android.auth.AuthorizationResponse
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Spotify from settings: sign-in (the auth library's result handed back), then playlist and device against the stub. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SpotifyTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var settings: SettingsActivity

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    /** Settings as Home opens it, with the Spotify panel (the grid's fourth enabled item) open. */
    private fun openSpotifyPanel() {
        val intent = Intent(context, SettingsActivity::class.java).putExtra("previousScreenKey", HomeActivity::class.java.name)
        settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        TestSupport.runUntil(5000) { TestSupport.screenTexts(settings).contains("About") }
        // Three right presses and then centre open the fourth item from where focus starts, which
        // is the Spotify panel.
        listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).forEach {
            settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it)); settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
            TestSupport.runUntil(300) { false }
        }
    }

    private fun row(title: String): View {
        val list = settings.findViewById<ViewGroup>(R.id.rv_settings)
        fun has(v: View): Boolean = (v is TextView && v.text.toString() == title) ||
            (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
        // Looks only at attached children and never scrolls, so the row must already be on screen,
        // or first throws.
        return (0 until list.childCount).map { list.getChildAt(it) }.first(::has)
    }

    private fun player(method: String = "GET", body: String? = null): String {
        val c = URL(context.getString(R.string.spotify_base_url) + "v1/me/player").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer stub-token")
        // A body, when given, makes the request a write. Reading the input stream sends the
        // request and returns the reply; that reply is empty for a 204, and reading throws for an
        // error status.
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    @Test
    fun signInStoresTokenAndFetchesUser() {
        openSpotifyPanel()
        row("Log in to Spotify").performClick()
        // Builds the login screen from the exact intent that settings started, extras included.
        val login = Robolectric.buildActivity(SpotifyLogInActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(1337, request.requestCode)
        // What the auth library's LoginActivity hands back after the redirect.
        val response = AuthorizationResponse.fromUri(Uri.parse("com.cysatro.earthcamtv://callback#access_token=stub-token&token_type=Bearer&expires_in=3600"))
        val data = Intent().putExtra("EXTRA_AUTH_RESPONSE", Bundle().apply { putParcelable("response", response) })
        // Delivers the result to the request the login screen made, as the auth library would.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, data)
        val prefs = context.getSharedPreferences("SPOTIFY", 0)
        assertEquals("stub-token", prefs.getString("token", null))
        // The user id is not written together with the token, so the test polls for it rather than
        // reading it once.
        assertTrue(TestSupport.runUntil { prefs.getString("userid", null) == "stubuser" })
        assertTrue(login.isFinishing)
    }

    /** Signed in with [activeDevice] playing, picks the "Night Drive" playlist in the panel; it must play. */
    private fun pickNightDriveWhile(activeDevice: String) {
        // commit() writes synchronously, so the screen opened below already finds the token.
        context.getSharedPreferences("SPOTIFY", 0).edit().putString("token", "stub-token").commit()
        UsersSharedPref(context).setSpotifyMusicChecked(true)
        // Makes activeDevice the stub's active device before the screen opens.
        player("PUT", """{"device_ids":["$activeDevice"]}""")
        openSpotifyPanel()
        fun spinnerIn(v: View): Spinner? = v as? Spinner
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { spinnerIn(g.getChildAt(it)) } }
        // Waits until the Playlist spinner holds more than one entry, which the test takes as the
        // playlists having loaded.
        assertTrue(TestSupport.runUntil { (spinnerIn(row("Playlist"))?.count ?: 0) > 1 })
        val spinner = spinnerIn(row("Playlist"))!!
        row("Playlist").performClick()
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it).toString().contains("Night Drive") })
        // Polls the stub's player state until it names the playlist, which appears in its context
        // uri and href once play has started it.
        assertTrue(TestSupport.runUntil { player().contains("37i9dQZF1DStub0Drive") })
    }

    @Test
    fun playlistAndDeviceChangeStubPlayer() {
        pickNightDriveWhile("dev-tv-livingroom")
        // Playback moved elsewhere; "Play on this device" brings it back to the TV.
        player("PUT", """{"device_ids":["dev-phone"]}""")
        row("Play on this device").performClick()
        // The expected text relies on the stub writing a device's id immediately before its
        // is_active flag.
        assertTrue(TestSupport.runUntil { player().let { it.contains("\"id\":\"dev-tv-livingroom\",\"is_active\":true") } })
    }

    @Test
    fun playlistPlaysOnTheActiveDeviceWhenNoTvWasEverActive() {
        // The check that the playlist plays sits inside the helper; here the phone, not the TV, is
        // the active device when the playlist is picked.
        pickNightDriveWhile("dev-phone")
    }
}

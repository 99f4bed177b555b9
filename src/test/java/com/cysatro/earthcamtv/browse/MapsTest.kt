/*
 * Opens MapsActivity with the stub playlist's trending cameras in the extra Home uses. It then
 * checks that R.id.google_map holds a SupportMapFragment, that the activity stays open, and that
 * the extra still carries cameras after setup.
 */
package com.cysatro.earthcamtv.browse

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.map.MapsActivity
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The map: opened as Home opens it, with its cameras under "listOfSerialTrendingCams". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MapsTest {
    @Test
    fun opensWithHomesCameras() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        val app = ApplicationProvider.getApplicationContext<App>()
        // Builds the list as Home does: each trending playlist item passes through
        // Util.createCamItem with true.
        val cams = ArrayList<CamItem>(NetworkUtil.createService().getPlaylist().execute().body()!!
            .data.playlistTrendingResponse.ectvItems.map { Util.createCamItem(it, true) })
        val intent = Intent(app, MapsActivity::class.java).putParcelableArrayListExtra("listOfSerialTrendingCams", cams)
        // setup runs create, start and resume, so the map fragment must already be attached when
        // this returns.
        val activity = Robolectric.buildActivity(MapsActivity::class.java, intent).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.google_map) is SupportMapFragment)
        assertFalse(activity.isFinishing)
        // The map's first marker icon reads the first of these cameras (setRenderer).
        assertTrue(activity.intent.getParcelableArrayListExtra<CamItem>("listOfSerialTrendingCams")!!.isNotEmpty())
    }
}

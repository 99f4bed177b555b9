package com.cysatro.earthcamtv.firetv

import com.cysatro.earthcamtv.ProgramStart
import com.cysatro.stubdevice.ShadowTvSurfaceView
import com.cysatro.stubdevice.SoftKeyStore
import java.util.Properties
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs a test on the Fire TV build: the same app and manifest on the resource apk that build/resources.py makes with
 * src/firetv/res laid over src/main/res (inapppurchasing_platform "Amazon"), with the TV's keystore stand-in.
 */
class FireTvRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        SoftKeyStore.install()
    }

    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        putAll(super.getBuildSystemApiProperties())
        setProperty("android_resource_apk", getProperty("firetv_resource_apk"))
    }
}

/** The Fire TV build's start (README): as ProgramStart, on the Fire TV build. Run it with: mvn -B test -Dtest=FireTvStart */
@RunWith(FireTvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [ShadowTvSurfaceView::class])
class FireTvStart {
    @Test
    fun start() = ProgramStart().start(System.getProperty("start.png", "target/screen-firetv.png"))
}

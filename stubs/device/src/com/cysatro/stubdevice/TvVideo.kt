/*
 * Stand-in for the TV's video hardware under Robolectric (the host), for the start and the tests: a video decoder
 * in the device's codec list for the H.264 streams the stub server serves, and a display surface behind every
 * SurfaceView, so that the app's player renders frames and reports the first one as it does on a TV.
 * It decodes no pixels: each access unit comes out as one frame, shown on nothing.
 */
package com.cysatro.stubdevice

import android.graphics.PixelFormat
import android.graphics.Rect
import android.media.ImageReader
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSurfaceView

object TvVideo {
    private const val DECODER = "stub.video.avc.decoder"
    private const val BUFFER_SIZE = 256 * 1024

    /** Puts the decoder in the codec list; Robolectric clears the list after each test, so each test calls this. */
    fun install() {
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setIsEncoder(false)
            .setProfileLevels(arrayOf(CodecProfileLevel().apply {
                profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel42
            }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(DECODER).setIsEncoder(false)
            .setIsHardwareAccelerated(true).setCapabilities(capabilities).build())
        // One output buffer per access unit, carrying its bytes on; the surface shows nothing.
        ShadowMediaCodec.addDecoder(DECODER, ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output ->
            output.put(input)
        })
    }
}

/** A SurfaceView whose holder has a surface from the start, as a TV's compositor gives it. */
@Implements(SurfaceView::class)
class ShadowTvSurfaceView : ShadowSurfaceView() {
    private val holder = object : FakeSurfaceHolder() {
        private val display by lazy { ImageReader.newInstance(1920, 1080, PixelFormat.RGBA_8888, 2).surface }
        override fun getSurface(): Surface = display
        override fun getSurfaceFrame() = Rect(0, 0, 1920, 1080)
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = holder
}

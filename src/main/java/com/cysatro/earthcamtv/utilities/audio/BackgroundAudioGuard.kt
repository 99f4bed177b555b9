/*
 * Pauses the app's audio whenever the whole process moves to the background. install registers
 * this object once with the process lifecycle. From then on, each onStop stops AudioService and
 * pauses the player that App's component supplies. AudioService.startService calls
 * getAppInForeground to refuse starts while the app is in the background.
 */
package com.cysatro.earthcamtv.utilities.audio

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import kotlin.jvm.JvmStatic

object BackgroundAudioGuard : DefaultLifecycleObserver {
    private var app: Application? = null

    @JvmStatic
    fun getAppInForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    @JvmStatic
    fun install(application: Application) {
        // Later calls are ignored, so the observer is added only once.
        if (app != null) return
        app = application
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Stays inert until install has stored the application.
     */
    override fun onStop(owner: LifecycleOwner) {
        app?.let {
            AudioService.stopService(it)
            ((it as? App)?.applicationComponent?.appPlayer())?.pause()
        }
    }
}

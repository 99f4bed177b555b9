package com.cysatro.earthcamtv.home

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

// Default retry policy that stops retrying while the activity is not started.
private class StartedRetryPolicy(private val started: () -> Boolean) : DefaultLoadErrorHandlingPolicy() {
    /**
     * Checked on every load error, so once started again, later errors get retries.
     */
    override fun getRetryDelayMsFor(info: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        // HomeActivity is stopped: no retry.
        if (!started()) return C.TIME_UNSET

        // While started, the default policy's retry delay and limits apply unchanged.
        return super.getRetryDelayMsFor(info)
    }
}

/*
 * Keeps a per-URL verdict on whether a stream answered an HTTP GET, so callers can tell live
 * streams from dead ones. Verdicts live in a concurrent map that markReachable and markFailure
 * write, and request runs the real probe through call and records its outcome there. probe shares
 * one running request per URL, probeWithin caps the wait for a single URL, and probeAll fans out
 * over a list with at most four probes at once. Failures are recorded only while isOnline returns
 * true, and forgetEverything drops every verdict.
 */
package com.cysatro.earthcamtv.home.data

import android.util.Log
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * isOnline defaults to always true, so without it every failure counts against the stream.
 */
class StreamHealth(
    private val isOnline: () -> Boolean = { true }
) {

    enum class Status { UNKNOWN, REACHABLE, UNREACHABLE }

    // reason is set only by markFailure, so REACHABLE entries carry null.
    private data class Entry(val status: Status, val reason: String? = null)

    private sealed interface Answer {
        data object Ok : Answer
        data class Refused(val code: Int) : Answer
        data class NoAnswer(val message: String?) : Answer
        data object Cancelled : Answer
    }

    // A URL with no entry reads as UNKNOWN; entries last until forgetEverything.
    private val entries = ConcurrentHashMap<String, Entry>()

    // Probes now running, keyed by URL; probe removes each one in its finally block.
    private val inFlight = ConcurrentHashMap<String, Deferred<Status>>()

    fun status(url: String?): Status =
        if (url.isNullOrEmpty()) Status.UNKNOWN else entries[url]?.status ?: Status.UNKNOWN

    fun isUnreachable(url: String?): Boolean = status(url) == Status.UNREACHABLE

    fun markReachable(url: String?) {
        if (!url.isNullOrEmpty()) entries[url] = Entry(Status.REACHABLE)
    }

    fun markFailure(url: String?, reason: String = "failed") {
        if (url.isNullOrEmpty()) return
        if (!isOnline()) {
            // A failure while offline says nothing about the stream itself.
            Log.d(TAG, "Offline, so not blaming $url")
            return
        }
        entries[url] = Entry(Status.UNREACHABLE, reason)
        Log.w(TAG, "$url is out ($reason)")
    }

    fun forgetEverything() {
        if (entries.isNotEmpty()) Log.d(TAG, "New playlist; forgetting ${entries.size} urls")
        entries.clear()
    }

    // If a probe for this URL is already running, its result is awaited instead of starting a
    // second request, and a failure there yields UNKNOWN. The request runs in the given scope on
    // the IO dispatcher.
    suspend fun probe(url: String, scope: CoroutineScope): Status {
        inFlight[url]?.let { shared ->
            return runCatching { shared.await() }.getOrDefault(Status.UNKNOWN)
        }
        val pending = scope.async(Dispatchers.IO) { request(url) }
        inFlight[url] = pending
        return try {
            pending.await()
        } catch (t: Throwable) {
            Status.UNKNOWN
        } finally {
            // Removing in finally means a later call starts a fresh probe even after an exception
            // or cancellation.
            inFlight.remove(url)
        }
    }

    suspend fun probeWithin(
        url: String?,
        timeoutMillis: Long,
        scope: CoroutineScope,
    ): Status {
        if (url.isNullOrEmpty()) return Status.UNKNOWN

        // A cached verdict, reachable or not, is returned with no network use.
        val known = status(url)
        if (known != Status.UNKNOWN) return known

        Log.d(TAG, "Checking $url before playing (${timeoutMillis}ms budget)")
        // With a 500ms budget, a probe still running at 500ms makes withTimeoutOrNull return null,
        // which becomes UNKNOWN so playback goes ahead.
        val probed = withTimeoutOrNull(timeoutMillis) { probe(url, scope) }
        return probed ?: Status.UNKNOWN.also {
            Log.d(TAG, "Probe of $url too slow; playing anyway")
        }
    }

    suspend fun probeAll(urls: List<String>, scope: CoroutineScope) {
        if (!isOnline()) {
            Log.i(TAG, "Offline; not probing anything")
            return
        }

        // Only non-empty URLs with no verdict are kept, once each; for [a, a, b] with b already
        // known, only a is probed.
        val pending = urls
            .filter { it.isNotEmpty() && status(it) == Status.UNKNOWN }
            .distinct()
        if (pending.isEmpty()) {
            Log.i(TAG, "Nothing to probe: ${urls.size} urls, all already known")
            return
        }

        Log.i(TAG, "Probing ${pending.size} of ${urls.size} streams, $PROBE_BATCH at a time")
        val startedAt = System.currentTimeMillis()
        // The semaphore holds PROBE_BATCH permits: with 10 pending URLs all 10 coroutines start,
        // but six wait for a permit.
        val gate = Semaphore(PROBE_BATCH)
        pending
            .map { url -> scope.async { gate.withPermit { probe(url, scope) } } }
            .awaitAll()

        // Counts are read back from entries, so a failure skipped while offline stays UNKNOWN and
        // is counted as unsure.
        val reachable = pending.count { status(it) == Status.REACHABLE }
        val unreachable = pending.count { status(it) == Status.UNREACHABLE }
        val unknown = pending.size - reachable - unreachable
        Log.i(
            TAG,
            "Probed ${pending.size} streams in ${System.currentTimeMillis() - startedAt}ms: " +
                "$reachable reachable, $unreachable unreachable, $unknown unsure",
        )
    }

    private suspend fun request(url: String): Status {
        if (!isOnline()) return Status.UNKNOWN

        val request = Request.Builder()
            .url(url)
            .header("User-Agent", NetworkUtil.getUserAgent())
            .get()
            .build()

        val startedAt = System.currentTimeMillis()
        // Any exception from call, cancellation included, is treated as Cancelled and records
        // nothing.
        val answer = runCatching { call(request) }.getOrElse { Answer.Cancelled }
        val answered = System.currentTimeMillis() - startedAt

        return when (answer) {
            Answer.Ok -> {
                markReachable(url)
                Log.d(TAG, "$url reachable in ${answered}ms")
                Status.REACHABLE
            }
            is Answer.Refused -> {
                Log.d(TAG, "$url answered HTTP ${answer.code} in ${answered}ms")
                markFailure(url, "HTTP ${answer.code}")
                // markFailure may decline to record while offline, so the stored value is returned
                // rather than assuming UNREACHABLE.
                status(url)
            }
            is Answer.NoAnswer -> {
                val because = answer.message?.let { "$it after ${answered}ms" }
                    ?: "no answer in ${answered}ms"
                Log.d(TAG, "$url did not answer after ${answered}ms - ${answer.message}")
                markFailure(url, because)
                status(url)
            }
            Answer.Cancelled -> {
                Log.d(TAG, "Probe of $url cancelled after ${answered}ms")
                Status.UNKNOWN
            }
        }
    }

    // Turns OkHttp's callback into a suspending call. Any response counts as an answer, with
    // non-2xx codes becoming Refused, and an IOException becomes NoAnswer unless the call was
    // cancelled. use closes each response body.
    private suspend fun call(request: Request): Answer = suspendCancellableCoroutine { cont ->
        val call = NetworkUtil.getStreamProbeClient().newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resume(if (call.isCanceled()) Answer.Cancelled else Answer.NoAnswer(e.message ?: e.javaClass.simpleName))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    cont.resume(if (it.isSuccessful) Answer.Ok else Answer.Refused(it.code))
                }
            }
        })
        // Cancelling the coroutine cancels the HTTP call, whose onFailure then sees isCanceled.
        cont.invokeOnCancellation { call.cancel() }
    }

    // Lists non-reachable URLs that have a recorded reason. Since only markFailure stores a
    // reason, this is each UNREACHABLE entry.
    fun failures(): List<Failure> = entries
        .filter { (_, entry) -> entry.reason != null && entry.status != Status.REACHABLE }
        .map { (url, entry) -> Failure(url, entry.reason ?: "") }

    data class Failure(val url: String, val reason: String)

    private companion object {
        const val TAG = "StreamHealth"

        const val PROBE_BATCH = 4
    }
}

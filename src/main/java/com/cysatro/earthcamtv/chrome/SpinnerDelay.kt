package com.cysatro.earthcamtv.chrome

/** Delay in milliseconds before a spinner shows. */
object SpinnerDelay {
    /**
     * Two seconds; rememberDelayed uses this by default, so loads shorter than this never show a
     * spinner.
     */
    const val OnControl = 2_000L
}

/*
 * Holds one hint text each for Amazon, Google TV and Android.
 */
package com.cysatro.earthcamtv.quickguide

class QuickGuideHint(
    val amazon: String,
    val google: String,
    val android: String
)

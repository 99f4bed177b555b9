/*
 * Converts audio mixer progress steps 0 to 10 into player volumes for music and camera, and
 * converts those volumes back into percentage labels. Music volume rises from 0 to 0.25 over steps
 * 0 to 9, and step 10 or any other value gives 0.3. The label functions match by exact float
 * equality, so only table values get their own label and anything else shows "100%".
 */
package com.cysatro.earthcamtv.utilities.audio

class AudioUtil {

    companion object {
        /**
         * Example: step 3 gives 0.1, and getPercentageBasedOnMusicVolume turns 0.1 into "30%".
         */
        fun adjustMusicVolumeBasedOnProgress(audioMixerProgress: Int): Float {
            return when (audioMixerProgress) {
                0 -> .0f
                1 -> .025f
                2 -> .05f
                3 -> .1f
                4 -> .125f
                5 -> .15f
                6 -> .175f
                7 -> .2f
                8 -> .225f
                9 -> .25f
                else -> .3f
            }
        }

        /**
         * Steps 1 to 10 lower the camera from 0.9 to 0, and values outside 0 to 10 give 1.0.
         */
        fun adjustCameraVolumeBasedOnProgress(audioMixerProgress: Int): Float {
            return when (audioMixerProgress) {
                0 -> 10f
                1 -> .9f
                2 -> .85f
                3 -> .7f
                4 -> .6f
                5 -> .5f
                6 -> .4f
                7 -> .35f
                8 -> .3f
                9 -> .25f
                10 -> .0f
                else -> 1f
            }
        }

        /**
         * Example: step 5 gives 0.5, which returns "50%", and 1.0 falls to the else branch, which
         * also returns "100%".
         */
        fun getCameraVolumeBasedOnProgress(audioMixerProgress: Float): String {
            return when (audioMixerProgress) {
                10f -> "100%"
                .9f -> "90%"
                .85f -> "80%"
                .7f -> "70%"
                .6f -> "60%"
                .5f -> "50%"
                .4f -> "40%"
                .35f -> "30%"
                .3f -> "20%"
                .25f -> "10%"
                .0f -> "0%"
                else -> "100%"
            }
        }

        fun getPercentageBasedOnMusicVolume(progress: Float): String {
            return when (progress) {
                .0f -> "0%"
                .025f -> "10%"
                .05f -> "20%"
                .1f -> "30%"
                .125f -> "40%"
                .15f -> "50%"
                .175f -> "60%"
                .2f -> "70%"
                .225f -> "80%"
                .25f -> "90%"
                else -> "100%"
            }
        }
    }
}

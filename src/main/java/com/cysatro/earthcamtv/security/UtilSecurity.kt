/*
 * Holds two fixed preference key names and builds random strings with SecureRandom.
 */
package com.cysatro.earthcamtv.security

import java.security.SecureRandom

class UtilSecurity {
    companion object {
        const val KEY = "-30l..psk%4\$!90d"
        const val SERVER_KEY = "P..a.a.a.a.d.f>///<v.a.de3."

        /**
         * Each of the 50 characters is drawn uniformly from the 29 characters of c, so the result
         * always has length 50.
         */
        fun generateRandomKey(): String {
            //generate random key
            val c = "1234567890abcdefghijklmnopxyz"
            val numCars = 50
            var rndString = ""
            val rnd = SecureRandom()
            for (i in 0 until numCars) {
                val randomChar = c[rnd.nextInt(c.length)]
                rndString += randomChar
            }
            return rndString
        }
    }
}

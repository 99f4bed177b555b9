/*
 * Takes the flow API by injection and implements the empty TOSRepository interface.
 */
package com.cysatro.earthcamtv.faq

import com.cysatro.earthcamtv.ECTVFlowApi
import javax.inject.Inject

class TOSRepoImpl @Inject constructor(private val ectvApi: ECTVFlowApi) : FAQContract.TOSRepository

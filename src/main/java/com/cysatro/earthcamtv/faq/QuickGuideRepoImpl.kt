/*
 * Takes the flow API by injection and declares no members of its own.
 */
package com.cysatro.earthcamtv.faq

import com.cysatro.earthcamtv.ECTVFlowApi
import javax.inject.Inject

class QuickGuideRepoImpl @Inject constructor(private val ectvApi: ECTVFlowApi) : FAQContract.QuickGuideRepository {}

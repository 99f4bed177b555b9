/*
 * Callbacks for billing outcomes: purchase success or failure with its pro flag, plus restore
 * results.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails

interface OnBillingCompleteListener {
    fun onBillingSuccess(isPro: Boolean)
    fun onBillingFailed(isPro: Boolean, msg: String)
    fun restore(skuProductId: String)
    fun failedToRestore(msg: String)
}

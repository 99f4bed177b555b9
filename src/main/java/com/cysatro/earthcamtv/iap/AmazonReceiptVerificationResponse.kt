/*
 * Holds one receipt-verification result as read-only constructor properties, with no defaults or
 * validation, and renders every field into a single line through toString. It is the element type
 * that AmazonApi.verifyTestReceipt emits, so Retrofit's converter fills it from that response
 * body.
 */
package com.cysatro.earthcamtv.iap

class AmazonReceiptVerificationResponse(
    val autoRenewing: Boolean,
    val betaProduct: Boolean,
    val cancelDate: String,
    val cancelReason: String,
    val deferredDate: String,
    val deferredSku: String,
    val freeTrialEndDate: Long,
    val gracePeriodEndDate: Long,
    val parentProductId: String,
    val productId: String,
    val productType: String,
    val purchaseDate: Long,
    val quantity: Int,
    val receiptId: String,
    val renewalDate: Long,
    val term: String,
    val termSku: String,
    val testTransaction: Boolean) {
    /**
     * Joins a label and value for each of the eighteen properties in declaration order, separated
     * by commas with none after the last; for example, quantity 2 contributes "quantity 2,".
     */
    override fun toString(): String {
        return  "AutoRenewing ${autoRenewing} ," +
                "betaProduct ${betaProduct}," +
                "cancelDate $cancelDate," +
                "cancelReason ${cancelReason}," +
                "deferredDate ${deferredDate}," +
                "deferredSku ${deferredSku}," +
                "freeTrialEndDate ${freeTrialEndDate}," +
                "gracePeriodEndDate ${gracePeriodEndDate}," +
                "parentProductId ${parentProductId}," +
                "productId $productId," +
                "productType ${productType}," +
                "purchaseDate ${purchaseDate}," +
                "quantity ${quantity}," +
                "receiptId ${receiptId}," +
                "renewalDate ${renewalDate}," +
                "term ${term}," +
                "termSku $termSku," +
                "testTransaction $testTransaction"
    }
}

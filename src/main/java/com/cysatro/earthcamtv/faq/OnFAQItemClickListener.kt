/*
 * Receives the question and answer of a clicked FAQ row.
 */
package com.cysatro.earthcamtv.faq

interface OnFAQItemClickListener {
    fun onClick(question: String?, answer: String?)
}

/*
 * Callback pair letting a component ask its host to show or hide an arrow.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails

interface OnShowArrowListener {
    fun showArrow(show:Boolean)
    fun hideArrow(hide:Boolean)
}

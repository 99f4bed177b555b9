package com.cysatro.earthcamtv

/**
 * CustomDialog never dismisses itself on yes or no; implementations decide whether to close it.
 */
interface CustomDialogInterface {

    /**
     * What to do when the yes button is clicked.
     */
    fun yesOnClick()

    /**
     * What to do when the no button is clicked.
     */
    fun noOnClick()
}

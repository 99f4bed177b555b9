/*
 * Gives every header row a new IconHeaderItemPresenter, whatever the item's type.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.cysatro.earthcamtv.IconHeaderItemPresenter

class HeaderPresenterSelector : PresenterSelector() {
    override fun getPresenter(item: Any): Presenter {
        return IconHeaderItemPresenter()
    }
}

/*
 * Supplies Leanback row headers from the centered_header_row layout, wrapping each inflated view
 * in a standard RowHeaderPresenter.ViewHolder.
 */
package com.cysatro.earthcamtv.presenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import com.cysatro.earthcamtv.R

class CenteredHeaderRowPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root, the layout's own root size attributes are not turned into layout
        // params, so the row container sizes the header.
        val view = inflater.inflate(R.layout.centered_header_row, null)
        return RowHeaderPresenter.ViewHolder(view)
    }
}

/*
 * Renders list rows with centered headers. After the standard Leanback binding, each bind replaces
 * the header view's layout params and centers the text of its RowHeaderView.
 */
package com.cysatro.earthcamtv.presenters

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowHeaderView
import androidx.leanback.widget.RowPresenter
import com.cysatro.earthcamtv.R

class SearchPresenter : ListRowPresenter() {

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)

        // Everything below is null-guarded, so a missing header or a layout without row_header
        // skips centering.
        val vh = holder?.headerViewHolder
        val headerView: View? = vh?.view
        val rowHeader = headerView?.findViewById<RowHeaderView>(R.id.row_header)

        // Make header container center itself
        (headerView)?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Weight and gravity act only when the header's parent is a LinearLayout. They are set
            // again on every bind and override any size from the header layout.
            weight = 1f
            gravity = Gravity.CENTER
        }

        // Center the text view inside the header view
        rowHeader?.gravity = Gravity.CENTER
        rowHeader?.textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
}

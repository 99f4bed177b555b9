/*
 * Shows FAQ entries as RecyclerView rows built by FAQViewHolder from the faq_item layout. The row
 * whose position equals the focus index requests focus when it is bound, and a click on the final
 * row passes its question and answer to the OnFAQItemClickListener.
 */
package com.cysatro.earthcamtv.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.utilities.Util
import java.util.ArrayList

class FAQAdapter(private val items: ArrayList<FAQObject>,
                 private val onFAQItemClickListener: OnFAQItemClickListener)
    : RecyclerView.Adapter<FAQViewHolder>() {

    /**
     * Starts at 0, so the first row gets focus; focusOnThis changes it only for rows bound after
     * the call.
     */
    private var focus: Int = 0

    fun focusOnThis(focus: Int) {
        this.focus = focus
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FAQViewHolder, position: Int) {
        val settings = items[position]
        // Index of the final row; with 5 items it is 4.
        val settingsSize = items.size - 1
        holder.bindSettings(settings)

        if (position == settingsSize && Util.findTheCurrentPlatformAppIsOn(holder.itemView.context) == "Amazon") {
            // only the last item is clickable, and only on the Amazon platform
            holder.itemView.setOnClickListener { onFAQItemClickListener.onClick(settings.question, settings.answer) }
        }
        if (position == focus) {
            holder.itemView.requestFocus()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQViewHolder {
        return FAQViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.faq_item, parent, false))
    }
}

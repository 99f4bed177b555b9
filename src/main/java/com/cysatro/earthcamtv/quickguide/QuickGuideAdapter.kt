/*
 * Adapts the quick guide objects to list rows, giving each view holder the selection listener. The
 * row count and the entry bound at a position both depend on subscription flags in IAPPreferences,
 * which are read again on every call. Rows past the count are never shown, so trailing entries
 * drop out according to the subscription state.
 */
package com.cysatro.earthcamtv.quickguide

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences

class QuickGuideAdapter(private var items: ArrayList<QuickGuideObject>,
                        val context: Context,
                        private val mOnQuickGuideSelectListener: OnQuickGuideSelectListener
): RecyclerView.Adapter<QuickGuideViewHolder>() {

    val iapPreferences = IAPPreferences(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QuickGuideViewHolder(LayoutInflater.from(context).inflate(R.layout.quick_guide_item,
            parent,
            false),
            mOnQuickGuideSelectListener
        )


    // Trailing entries are left out depending on the list size and the active subscriptions
    override fun getItemCount(): Int {
        // Example: 11 items with new platinum gives 9 rows, and without it gives 10; 12 items give
        // 9 rows with a commercial subscription and 10 without.
        return if (items.size == 11) {
            if (iapPreferences.getNewIapPlatinumSubscription()) {
                items.size - 2
            } else {
                items.size - 1
            }
        } else {
            if (iapPreferences.getIAPCommercialSubscriptionActive()) {
                items.size - 3
            } else {
                items.size - 2
            }
        }
    }

    override fun onBindViewHolder(holder: QuickGuideViewHolder, position: Int) {

        val item = items[position]
        if (item.id == "allaccesspass") {
            // Platinum subscribers without a commercial plan see the following entry in place of the all-access pass
            if (iapPreferences.getNewIapPlatinumSubscription() && !iapPreferences.getIAPCommercialSubscriptionActive() ) {
                // Relies on an entry existing after the all-access pass in items.
                val nextItem = items[position+1]
                holder.bindSettings(nextItem)
            } else {
                holder.bindSettings(item)
            }
        } else {
            holder.bindSettings(item)
        }

    }
}

/*
 * Fills one FAQ row with a question and answer and restyles it as focus moves. While the row is
 * focused, the answer is shown, the question turns the accent color, and the arrow is tinted
 * accent and rotated down. When focus leaves, the answer is hidden, the question goes white, and
 * the arrow turns grey and rotates back to the right.
 */
package com.cysatro.earthcamtv.faq

import android.graphics.PorterDuff
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cysatro.earthcamtv.R

class FAQViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
    private val tvQuestion: TextView = itemView.findViewById(R.id.question_tv)!!
    private val tvAnswer: TextView = itemView.findViewById(R.id.answer_tv)!!
    private val arrow: ImageView = itemView.findViewById(R.id.faq_arrow_iv)!!

    /**
     * These colors are read once when the holder is created and reused on every focus change.
     */
    private var whiteTextColor = itemView.resources.getColor(R.color.white)
    private var yellowTextColor = itemView.resources.getColor(R.color.colorAccent)
    private var greyColor = itemView.resources.getColor(R.color.settings_panel_bg_color)

    fun bindSettings(faqObj: FAQObject?) {
        tvQuestion.text = faqObj?.question
        tvAnswer.text = faqObj?.answer

        // The holder itself handles focus changes, so each bound row uses the views and colors
        // cached here.
        itemView.setOnFocusChangeListener(this)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            tvAnswer.visibility = View.VISIBLE
            tvQuestion.setTextColor(yellowTextColor)

            arrow.setColorFilter(ContextCompat.getColor(itemView.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
            val rotateDown = AnimationUtils.loadAnimation(itemView.context, R.anim.rotate_90_degrees_down)
            arrow.startAnimation(rotateDown)
        } else {
            tvAnswer.visibility = View.GONE
            tvQuestion.setTextColor(whiteTextColor)

            arrow.setColorFilter(greyColor, PorterDuff.Mode.SRC_IN)
            val rotateRight = AnimationUtils.loadAnimation(itemView.context, R.anim.rotate_90_degrees_right)
            arrow.startAnimation(rotateRight)
        }
    }
}

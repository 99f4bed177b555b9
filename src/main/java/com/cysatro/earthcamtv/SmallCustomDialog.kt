/*
 * Shows a small borderless dialog with a title and description, and optionally a button that opens
 * the remote guide. The Builder collects the context, texts and layout and passes them to the
 * constructor; nothing is inflated until onCreate runs on first show. onCreate then picks the
 * layout, finds the views, copies the stored texts into them and wires the button.
 */
package com.cysatro.earthcamtv

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.cysatro.earthcamtv.faq.FAQActivity

/**
 * The text and titleText fields are read only in onCreate, so they must be set before the dialog
 * is first shown.
 */
class SmallCustomDialog(
    context: Context,
    private var layout: Int?,
    private var text: String?,
    private var titleText: String?,
    customDialogInterface: CustomDialogInterface?
) : Dialog(context), View.OnClickListener {
    lateinit var customInterface: CustomDialogInterface
    private var remote: Button? = null
    private lateinit var title: TextView
    private lateinit var desc: TextView

    private fun init() {
        desc = findViewById(R.id.description_tv)
        title = findViewById(R.id.custom_dialog_title_tv)
    }

    /**
     * With a custom layout, remote stays null and the safe calls here and in setListeners do
     * nothing.
     */
    private fun initTexts() {
        desc.text = text
        title.text = titleText

        remote?.text = (context.getString(R.string.neutral_custom_dialog_button))
    }

    private fun setListeners() {
        remote?.setOnClickListener(this)
    }

    /**
     * Dismisses first so the dialog does not stay over the FAQ screen. The extra tells FAQActivity
     * which section to open.
     */
    private fun startRemoteGuide(context: Context) {
        dismiss()
        val intent = Intent(context, FAQActivity::class.java)
        intent.putExtra("informationSettingsKey", "remoteGuide")
        context.startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.remote_btn -> startRemoteGuide(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Without a custom layout, the default one with the remote guide button is used
        if (layout == null) {
            setContentView(R.layout.custom_dialog_back)
            remote = findViewById(R.id.remote_btn)
        } else {
            // A custom layout must still contain description_tv and custom_dialog_title_tv, since
            // init looks them up in both cases.
            setContentView(layout!!)
        }
        init()
        initTexts()
        setListeners()
        // A transparent window background leaves only the layout's own drawing visible.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Only setContext is required; build reads the lateinit context and throws if it was never
     * set. With no layout id, the dialog uses the default layout.
     */
    class Builder {
        private var description: String? = null
        private var title: String? = null
        private lateinit var context: Context
        private var layoutId: Int? = null
        private var customDialogInterface: CustomDialogInterface? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun setLayoutId(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun getContext(): Context {
            return context
        }

        fun getDescription(): String? {
            return description
        }

        fun getTitle(): String? {
            return title
        }

        fun build(): SmallCustomDialog {
            return SmallCustomDialog(getContext(), layoutId, description, title, customDialogInterface)
        }
    }

    /**
     * Changes only the stored value; after the first show, the visible view is not updated.
     */
    fun setText(text: String) {
        this.text = text
    }

    fun setTitle(title: String) {
        this.titleText = title
    }
}

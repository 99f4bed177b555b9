package com.cysatro.earthcamtv

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.cysatro.earthcamtv.faq.FAQActivity

/**
 * A simple custom dialog class with two Buttons, a title and a description.
 */

class CustomDialog private constructor(
        context: Context,
        layoutId: Int?,
        description: String?,
        dialogTitle: String?,
        negativeButtonText: String?,
        positiveButtonText: String?,
        customDialogInterface : CustomDialogInterface?
) : Dialog(context), View.OnClickListener {

    /**
     * Same values as DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; pass them to setFocused.
     */
    companion object {
        const val BUTTON_NEGATIVE = -2
        const val BUTTON_POSITIVE = -1
    }

    /**
     * Set from the Builder's interface when one is given; otherwise it must be assigned before a
     * yes or no click, or onClick throws an uninitialized-property exception.
     */
    lateinit var customInterface : CustomDialogInterface

    init {
        customDialogInterface?.let { customInterface = it }
    }

    /** Sets [customInterface] from Kotlin; Java calls setCustomInterface on the property itself. */
    @JvmName("useCustomInterface")
    fun setCustomInterface(customDialogInterface: CustomDialogInterface) {
        customInterface = customDialogInterface
    }
    private lateinit var desc: TextView
    private lateinit var title: TextView
    private lateinit var yes: Button
    private lateinit var no: Button
    /**
     * Set only when the default layout is used, so custom layouts have no remote guide button.
     */
    private var remote : Button? = null

    private var titleText : String ?= dialogTitle
    private var negativeString: String?= negativeButtonText
    private var positiveString : String? = positiveButtonText
    private var text : String? = description
    private var layout: Int? = layoutId

    /**
     * Initializes a variable of type android.view.View.
     * We call the findViewById in this function.
     */
    private fun init() {
        // Runs after setContentView, and every layout used must contain these four ids.
        desc = findViewById(R.id.description_tv)
        title = findViewById(R.id.custom_dialog_title_tv)
        yes = findViewById(R.id.yes_btn)
        no = findViewById(R.id.no_btn)
    }

    /**
     * Initializes texts and buttons.
     */
    private fun initTexts() {
        desc.text = text
        title.text = titleText
        // Null or empty text hides the button instead of showing a blank one; the same applies to
        // the negative button.
        if (positiveString !=null && positiveString != ""){
            yes.text = positiveString
        }  else{
            yes.visibility = View.GONE
        }

        if (negativeString != null && negativeString != ""){
            no.text = negativeString
        }  else{
            no.visibility = View.GONE
        }
        // Does nothing for custom layouts, because remote is only looked up for the default
        // layout.
        remote?.text = context.getString(R.string.neutral_custom_dialog_button)
    }

    /**
     * Sets the onClickListeners of the buttons.
     */
    private fun setListeners() {
        yes.setOnClickListener(this)
        no.setOnClickListener(this)
        remote?.setOnClickListener(this)
    }

    /**
     * Dismisses the dialog and opens the remote guide in the FAQ screen.
     * @param context The needed context.
     */
    private fun startRemoteGuide(context: Context){
        // Dismiss first so the dialog is not left open behind the FAQ screen.
        dismiss()
        val intent = Intent(context, FAQActivity::class.java)
        // Literal key and value; they must match whatever reads this extra.
        intent.putExtra("informationSettingsKey" , "remoteGuide")
        context.startActivity(intent)
    }

    /**
     * The click handling logic is dealt inside this function.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.yes_btn -> customInterface.yesOnClick()

            R.id.no_btn -> customInterface.noOnClick()

            // Only reachable with the default layout, because that is the only layout where
            // remote_btn gets a listener.
            R.id.remote_btn -> startRemoteGuide(context)
        }
    }

    /**
     * Handles the on creation logic in the function.
     * @param savedInstanceState A Bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A null layout id selects the default back dialog, which includes the remote guide
        // button.
        if (layout == null){
            setContentView(R.layout.custom_dialog_back)
            remote = findViewById(R.id.remote_btn)
        }  else{
            setContentView(layout!!)
        }
        // Order matters: views must be found before texts and listeners are applied to them.
        init()
        initTexts()
        setListeners()
    }

    /**
     * Requests focus on the yes or the no Button.
     * @param which Whether the yes or the no Button.
     */
    public fun setFocused(which: Int){
        // Call only after the dialog is created; before onCreate the buttons are uninitialized and
        // this throws. Other values are ignored.
        when(which){
            BUTTON_POSITIVE -> yes.requestFocus()

            BUTTON_NEGATIVE -> no.requestFocus()
        }
    }

    /**
     * Sets the String of the negative Button to noButtonText.
     * @param noButtonText The String of the negative Button.
     */
    public fun setNegativeButtonText(noButtonText: String){
        // Read only by initTexts during onCreate, so later calls do not change a dialog that is
        // already showing.
        negativeString = noButtonText
    }

    /**
     * Sets the String of the positive Button to yesButtonText.
     * @param yesButtonText The String of the positive Button.
     */
    public fun setPositiveButtonText(yesButtonText: String){
        positiveString = yesButtonText
    }

    /**
     * Sets the description text of the CustomDialog.
     * @param text The description text.
     */
    public fun setText(text: String){
        // Like the button setters, this only takes effect if called before the dialog is created.
        this.text = text
    }

    /**
     * Sets the title of the CustomDialog.
     * @param title The title.
     */
    public fun setTitle(title: String){
        // Overloads Dialog.setTitle(CharSequence); a String argument picks this one, which only
        // stores text for the custom title view.
        this.titleText = title
    }


    /**
     * A builder class of the CustomDialog.
     */
    class Builder{

        /**
         * Must be set with setContext before build or getContext, or the lateinit access throws.
         */
        private lateinit var context : Context
        private var description: String? = null
        private var title: String? = null
        private var negativeButtonText: String? = null
        private var positiveButtonText : String? = null
        private var customDialogInterface: CustomDialogInterface? = null
        /**
         * Left null unless setLayoutId is called, in which case onCreate uses the default layout.
         */
        private var layoutId: Int? = null

        /**
         * Builds and returns a new CustomDialog with all the build argument.
         */
        fun build() = CustomDialog(this.context,
                this.layoutId ,this.description,
                this.title, this.negativeButtonText, this.positiveButtonText, this.customDialogInterface)

        fun getContext() : Context{
            return this.context
        }

        /**
         * Gets the CustomDialogInterface inside the Builder.
         */
        fun getCustomDialogInterface(): CustomDialogInterface? {
            return this.customDialogInterface
        }

        fun getDescription() : String?{
            return this.description
        }

        fun getLayoutId(): Int? {
            return this.layoutId
        }

        fun getNegativeButtonText(): String? {
            return this.negativeButtonText
        }

        fun getPositiveButtonText(): String? {
            return this.positiveButtonText
        }

        fun getTitle() : String?{
            return this.title
        }

        /**
         * Sets the Context inside the Builder. It's needed for the CustomDialog construction.
         * @param context The desired context.
         */
        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        /**
         * Sets the CustomDialogInterface inside the Builder. It's needed for the CustomDialog construction.
         * @param customDialogInterface The desired implementation of the CustomDialogInterface.
         */
        fun setCustomDialogInterface(customDialogInterface: CustomDialogInterface?): Builder {
            this.customDialogInterface = customDialogInterface
            return this
        }

        /**
         * Sets the description text of the CustomDialog.
         * @param desc The description text.
         */
        fun setDescription(desc: String?): Builder{
            this.description = desc
            return this
        }

        /**
         * Sets the layout resource id inside the Builder. It's needed for the CustomDialog construction.
         * @param idLayout The resource id of the layout of CustomDialog.
         */
        fun setLayoutId(idLayout : Int) = apply{ this.layoutId = idLayout}

        /**
         * Sets the String of the negative Button.
         * @param noButtonText The String of the negative Button.
         */
        fun setNegativeButtonText(noButtonText: String?): Builder{
            this.negativeButtonText = noButtonText
            return this
        }

        /**
         * Sets the String of the positive Button.
         * @param yesButtonText The String of the positive Button.
         */
        fun setPositiveButtonText(yesButtonText: String?): Builder{
            this.positiveButtonText = yesButtonText
            return this
        }

        /**
         * Sets the title of the CustomDialog.
         * @param dialogTitle The title.
         */
        fun setTitle(dialogTitle: String?): Builder{
            this.title = dialogTitle
            return this
        }
    }
}

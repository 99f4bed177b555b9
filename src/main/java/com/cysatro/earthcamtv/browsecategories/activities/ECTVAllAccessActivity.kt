/*
 * Shows the subscription packages (all access, premium, commercial) on a focus-driven screen and
 * sends each purchase either to Google Play Billing or to Amazon IAP, chosen by the
 * inapppurchasing_platform string resource. onCreate runs setupIAPOnCreate, then setUpViews, then
 * implementOnClicks: preferences must exist before the views read entitlement flags, and the views
 * must be bound before listeners are attached. The store layers report back through the listener
 * and contract callbacks, which write entitlement flags into IAPPreferences. restore maps an SKU
 * from either store to one flag, shows a toast and closes the screen.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.amazon.device.drm.LicensingService
import com.amazon.device.iap.PurchasingService
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.ShowToast
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.OnBillingCompleteListener
import com.cysatro.earthcamtv.iap.ECTVIapManager
import com.cysatro.earthcamtv.iap.ECTVPurchaseListener
import com.cysatro.earthcamtv.iap.IAPViewContract
import com.cysatro.earthcamtv.iap.MySku
import com.cysatro.earthcamtv.iap.googleplaybilling.Billing
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.Util
import java.util.Calendar

class ECTVAllAccessActivity : AppCompatActivity(), OnBillingCompleteListener, IAPViewContract, View.OnFocusChangeListener, View.OnClickListener {

    companion object {
        /**
         * Intent extra key read in onBackPressed to pick the exit animation; when it is absent the
         * vertical slide is used.
         */
        const val SLID_IN_HORIZONTALLY = "slid_in_horizontally"
    }

    /**
     * All lateinit views are bound in setUpViews; touching one before onCreate reaches that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ribbon: ImageView
    lateinit var allAccessLinearLayout: FrameLayout
    lateinit var standardHeader: FrameLayout
    lateinit var premiumLinearLayout: FrameLayout
    lateinit var premiumHeader: FrameLayout
    lateinit var commercialLinearLayout: FrameLayout
    lateinit var commercialHeader: FrameLayout
    lateinit var standardButton: Button
    lateinit var premiumButton: Button
    lateinit var commercialButton: Button
    lateinit var restorePurchaseButton: Button
    lateinit var testAAPButton: Button
    lateinit var testPremiumButton: Button
    lateinit var savingsText: TextView
    /**
     * ectvIapManager and purchasingListener are set only on the Amazon path of setupIAPOnCreate.
     */
    lateinit var ectvIapManager: ECTVIapManager
    lateinit var purchasingListener: ECTVPurchaseListener
    lateinit var iapPreferences: IAPPreferences
    /**
     * Built only when the platform string is not "amazon"; the Google purchase and restore paths
     * depend on it.
     */
    lateinit var billing: Billing
    /**
     * Set by a user restore request so that failedToRestore shows at most one toast per request
     * and stays silent for failures nobody asked about.
     */
    private var restoreRequested = false

    /**
     * Restore results do not come back from this call: they arrive later through restore,
     * failedToRestore or the Amazon purchasing listener.
     */
    private fun attemptToRestorePurchase() {
        restoreRequested = true

        if (getString(R.string.inapppurchasing_platform).equals("Android", true)) {
            billing.checkForPastAndValidPurchases()
        } else {
            // With reset set to true, Amazon returns the full purchase history rather than only
            // the updates since the last call.
            PurchasingService.getPurchaseUpdates(true)
        }
    }

    /**
     * Premium and commercial packages share the onClick dispatcher, while the all-access package
     * and the restore button use their own lambdas.
     */
    private fun implementOnClicks() {
        allAccessLinearLayout.onFocusChangeListener = this
        premiumLinearLayout.onFocusChangeListener = this
        commercialLinearLayout.onFocusChangeListener = this
        restorePurchaseButton.onFocusChangeListener = this
        testPremiumButton.onFocusChangeListener = this
        testAAPButton.onFocusChangeListener = this

        testPremiumButton.setOnClickListener(this)
        testAAPButton.setOnClickListener(this)

        val activity = this
        allAccessLinearLayout.setOnClickListener {
            if (getString(R.string.inapppurchasing_platform).equals("Android", true)) {
                startGoogleBillingService("ectv_all_access_pass")
                FirebaseUtil.logPurchase(activity, "all_access", "Google Billing")
            } else {
                startAmazonIAPService(MySku.MY_PREMIUM_SUB.sku)
                FirebaseUtil.logPurchase(activity, "all_access", "Amazon Buy Box")
            }
        }

        // Starts the premium header in its unhighlighted shape; onFocusChange swaps it to the
        // highlighted one later.
        premiumHeader.background = getDrawable(R.drawable.all_access_pass_shape)

        premiumLinearLayout.setOnClickListener(this)

        commercialLinearLayout.setOnClickListener(this)
        // The focus listener is attached above before this call, so the initial focus immediately
        // highlights the commercial card and whitens the ribbon. When setUpViews has hidden this
        // layout, a GONE view cannot take focus and no card starts highlighted.
        commercialLinearLayout.requestFocus()

        restorePurchaseButton.setOnClickListener {
            activity.attemptToRestorePurchase()
        }
    }

    /**
     * Each store has its own commercial SKU, but the analytics event name is the same on both so
     * the reports stay comparable.
     */
    private fun purchaseCommercial() {
        if (getString(R.string.inapppurchasing_platform).equals("Android", true)) {
            startGoogleBillingService(MySku.ANDROID_COMMERCIAL_SUB.sku)
            FirebaseUtil.logPurchase(this, "commercial_all_access", "Google Billing")
        } else {
            startAmazonIAPService(MySku.MY_COMMERCIAL_SUB.sku)
            FirebaseUtil.logPurchase(this, "commercial_all_access", "Amazon Buy Box")
        }
    }

    private fun purchasePremium() {
        if (getString(R.string.inapppurchasing_platform).equals("Android", true)) {
            startGoogleBillingService(MySku.NEW_ANDROID_PREMIUM_SUB.sku)
            FirebaseUtil.logPurchase(this, "new_premium_all_access", "Google Billing")
        } else {
            startAmazonIAPService(MySku.NEW_PLATINUM_SUB.sku)
            FirebaseUtil.logPurchase(this, "new_premium_all_access", "Amazon Buy Box")
        }
    }

    private fun setUpViews() {
        val currYear = Calendar.getInstance().get(Calendar.YEAR)
        findViewById<TextView>(R.id.copyright).text = getString(R.string.copyright_ectv, currYear)
        allAccessLinearLayout = findViewById(R.id.standard_package)
        standardHeader = findViewById(R.id.standard_header)
        premiumLinearLayout = findViewById(R.id.premium_package)
        premiumHeader = findViewById(R.id.premium_header)
        commercialLinearLayout = findViewById(R.id.commercial_package)
        commercialHeader = findViewById(R.id.commercial_header)
        standardButton = findViewById(R.id.standard_button)
        premiumButton = findViewById(R.id.premium_button)
        commercialButton = findViewById(R.id.commercial_button)
        restorePurchaseButton = findViewById(R.id.restore_purchase_btn)
        ribbon = findViewById(R.id.ribbon_iv)
        testAAPButton = findViewById(R.id.test_aap)
        testPremiumButton = findViewById(R.id.test_old_premium)
        val secondSubtitle = findViewById<TextView>(R.id.description_tv)
        val commercialSavingsText = findViewById<TextView>(R.id.commercial_savings_text)
        val appName = findViewById<TextView>(R.id.app_name)
        val premiumYear = findViewById<TextView>(R.id.premium_per_year)
        val commercialYear = findViewById<TextView>(R.id.commercial_per_year)
        val aapScreenBackground = findViewById<FrameLayout>(R.id.aap_background)
        val packagesContainer = findViewById<LinearLayout>(R.id.packages_container)
        val thankYouLayout = findViewById<LinearLayout>(R.id.thank_you_layout)

        // The underline span covers the whole "per year" text, from index 0 to its length, and one
        // spannable is shared by both price labels.
        val spanString = SpannableString("per year")
        spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)

        premiumYear.text = spanString
        commercialYear.text = spanString

        // A held all-access subscription removes that package so it cannot be bought twice.
        if (iapPreferences.iapSubscriptionActive) {
            allAccessLinearLayout.visibility = View.GONE
        }

        // A held new platinum subscription turns the screen into a thank-you view: the premium
        // card is hidden, the remaining packages are aligned to the end, and the title is renamed.
        if (iapPreferences.newIapPlatinumSubscription) {
            premiumLinearLayout.visibility = View.GONE
            commercialButton.text = "Purchase Now"
            commercialSavingsText.visibility = View.GONE
            aapScreenBackground.background = getDrawable(R.drawable.thank_you_background)
            packagesContainer.gravity = Gravity.END
            thankYouLayout.visibility = View.VISIBLE
            val premiumAppName = "Premium All Access Pass"
            appName.text = premiumAppName
        } else {
            premiumLinearLayout.visibility = View.VISIBLE
        }

        // Restore is visible by default; the commercial check below hides it again.
        restorePurchaseButton.visibility = View.VISIBLE

        // This check runs after the platinum one, so when both flags are set the commercial title
        // overwrites the premium title.
        if (iapPreferences.iapCommercialSubscriptionActive) {
            restorePurchaseButton.visibility = View.GONE
            commercialLinearLayout.visibility = View.GONE
            val commercialAppName = "Commercial All Access Pass"
            appName.text = commercialAppName

        }
    }

    /**
     * Preferences are created on both platforms, because setUpViews and every grant callback need
     * them.
     */
    private fun setupIAPOnCreate() {
        iapPreferences = IAPPreferences(baseContext)

        if (getString(R.string.inapppurchasing_platform).equals("amazon", true)) {
            // The activity fills all three roles the manager needs: listener, context and view
            // contract.
            ectvIapManager = ECTVIapManager(this, this, this)

            purchasingListener = ECTVPurchaseListener(ectvIapManager)

            // The license status is only logged at error level; nothing on this screen depends on
            // the license outcome.
            LicensingService.verifyLicense(baseContext){ verifyLicenseResponse ->
                Log.e("currentSDK", verifyLicenseResponse.requestStatus.toString())
                LicensingService.getAppstoreSDKMode()
            }

            // The listener is registered before activate so that responses triggered by activation
            // have somewhere to go.
            PurchasingService.registerListener(this, purchasingListener)
            ectvIapManager.activate()
        } else {
            billing = Billing(this, this)
            billing.buildBillingClient()
        }
    }

    private fun startAmazonIAPService(sku: String) {
        PurchasingService.purchase(sku)
    }

    /**
     * The old Android premium SKU first asks Billing for its old SKU details, then every SKU goes
     * through startConnection to begin the purchase flow.
     */
    private fun startGoogleBillingService(sku: String) {
        if (sku == MySku.ANDROID_PREMIUM_SUB.sku) {
            billing.getOldSkuDetails()
        }
        billing.startConnection(sku)
    }

    /**
     * This callback and the other grant callbacks only persist the flag; the screen is not redrawn
     * until it is opened again.
     */
    override fun allAccessGranted(granted: Boolean) {
        iapPreferences.iapYearlySubscription = granted
    }

    override fun commercialGranted(granted: Boolean) {
        iapPreferences.setIAPCommercialSubscription(granted)
    }

    /**
     * The toast is posted with runOnUiThread so it is shown on the UI thread whichever thread
     * calls this method.
     */
    override fun failedToRestore(failureMessage: String) {
        if (!restoreRequested) return

        restoreRequested = false
        val activityContext = this
        runOnUiThread {
            ShowToast.show(activityContext, failureMessage)
        }
    }

    override fun newPremiumGranted(granted: Boolean) {
        iapPreferences.newIapPlatinumSubscription = granted
    }

    /**
     * The override runs after super so the chosen transition applies to the closing activity;
     * showMessage also closes the screen through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (intent.getBooleanExtra(SLID_IN_HORIZONTALLY, false)) {
            overridePendingTransition(R.anim.slide_old_view_right, R.anim.slide_new_view_right)
        } else {
            overridePendingTransition(R.anim.slide_down_in_vertically, R.anim.slide_down_out_vertically)
        }
    }

    /**
     * A toast appears only when the flow did not complete and the message does not contain
     * "Unknown"; for example, a cancelled-purchase message containing "Unknown" stays silent.
     */
    override fun onBillingFailed(complete: Boolean, errorMessage: String) {
        if (!complete) {
            if (!errorMessage.contains("Unknown")) {
                val errorMsg = "Something went wrong, please try again later: $errorMessage"
                val toast = Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * Posted to the UI thread, the same way as failedToRestore.
     */
    override fun onBillingSuccess(complete: Boolean) {
        if (complete) {
            val activityContext = this
            runOnUiThread {
                ShowToast.show(activityContext, "Enjoy your All Access Pass")
            }
        }
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.premium_package -> {
                purchasePremium()
            }

            R.id.commercial_package -> {
                purchaseCommercial()
            }

            R.id.premium_button -> {
                purchasePremium()
            }

            R.id.commercial_button -> {
                purchaseCommercial()
            }

            // Performs the same purchase and analytics logging as the all-access card click.
            R.id.test_aap -> {
                if (getString(R.string.inapppurchasing_platform).equals("Android", true)) {
                    startGoogleBillingService("ectv_all_access_pass")
                    FirebaseUtil.logPurchase(this, "all_access", "Google Billing")
                } else {
                    startAmazonIAPService(MySku.MY_PREMIUM_SUB.sku)
                    FirebaseUtil.logPurchase(this, "all_access", "Amazon Buy Box")
                }
            }

            // On Android this takes the old premium SKU, which makes startGoogleBillingService
            // fetch the old SKU details before connecting.
            R.id.test_old_premium -> {
                if (getString(R.string.inapppurchasing_platform).equals("Android", true)) {
                    startGoogleBillingService(MySku.ANDROID_PREMIUM_SUB.sku)
                    FirebaseUtil.logPurchase(this, "test_all_access", "Google Billing")
                } else {
                    startAmazonIAPService(MySku.MY_PLATINUM_SUB.sku)
                    FirebaseUtil.logPurchase(this, "test_premium", "Amazon Buy Box")
                }
            }
        }
    }

    /**
     * The order of calls matters: setUpViews reads iapPreferences set in setupIAPOnCreate, and
     * implementOnClicks uses views bound in setUpViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ectv_all_access_screen)

        setupIAPOnCreate()
        setUpViews()
        implementOnClicks()
    }

    /**
     * The restore button is a Button, so the first block sets its colour and the second block then
     * overrides it: when focused it stays in the categories colour, when unfocused it turns grey.
     * Other buttons keep the categories colour in both states.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v is Button) {
            if (hasFocus) {
                v.setTextColor(resources.getColor(R.color.ectv_categories_color))
            } else {
                v.setTextColor(resources.getColor(R.color.ectv_categories_color))
            }
        }

        if (v == restorePurchaseButton) {
            if (hasFocus) {
                restorePurchaseButton.setTextColor(resources.getColor(R.color.ectv_categories_color))
            } else {
                restorePurchaseButton.setTextColor(resources.getColor(R.color.grey_text))
            }
        }

        // Each package swaps its header and button between the plain and highlighted drawables.
        // Only the commercial card also changes the ribbon, white while focused and yellow
        // otherwise.
        if (v == commercialLinearLayout) {
            if (hasFocus) {
                commercialHeader.background = getDrawable(R.drawable.all_access_pass_shape_highlight)
                commercialButton.background = getDrawable(R.drawable.all_access_button_bg_highlight)
                ribbon.setImageDrawable(getDrawable(R.drawable.new_banner_white))
            } else {
                commercialHeader.background = getDrawable(R.drawable.all_access_pass_shape)
                commercialButton.background = getDrawable(R.drawable.all_access_button_bg)
                ribbon.setImageDrawable(getDrawable(R.drawable.new_banner_yellow))
            }
        } else if (v == premiumLinearLayout) {
            if (hasFocus) {
                premiumHeader.background = getDrawable(R.drawable.all_access_pass_shape_highlight)
                premiumButton.background = getDrawable(R.drawable.all_access_button_bg_highlight)
            } else {
                premiumHeader.background = getDrawable(R.drawable.all_access_pass_shape)
                premiumButton.background = getDrawable(R.drawable.all_access_button_bg)
            }
        } else if (v == allAccessLinearLayout) {
            if (hasFocus) {
                standardHeader.background = getDrawable(R.drawable.all_access_pass_shape_highlight)
                standardButton.background = getDrawable(R.drawable.all_access_button_bg_highlight)
            } else {
                standardHeader.background = getDrawable(R.drawable.all_access_pass_shape)
                standardButton.background = getDrawable(R.drawable.all_access_button_bg)
            }
        }
    }


    override fun premiumGranted(granted: Boolean) {
        iapPreferences.setIapPlatinumSubscription(granted)
    }

    /**
     * Both stores' SKUs for the same tier set the same flag. For example, MY_COMMERCIAL_SUB and
     * ANDROID_COMMERCIAL_SUB both set the commercial subscription. An SKU matching no branch still
     * reaches the toast, with an empty message, and the screen still closes.
     */
    override fun restore(sku: String) {
        var successMsg = ""
        when (sku) {
            MySku.ANDROID_COMMERCIAL_SUB.sku,
            MySku.MY_COMMERCIAL_SUB.sku -> {
                iapPreferences.setIAPCommercialSubscription(true)
                successMsg = "Restoring your Commercial Premium All Access Pass"
            }
            MySku.NEW_ANDROID_PREMIUM_SUB.sku,
            MySku.NEW_PLATINUM_SUB.sku -> {
                iapPreferences.newIapPlatinumSubscription = true
                successMsg = "Restoring your Premium All Access Pass"
            }
            MySku.ANDROID_PREMIUM_SUB.sku,
            MySku.MY_PLATINUM_SUB.sku -> {
                iapPreferences.setIapPlatinumSubscription(true)
                successMsg = "Restoring your Premium All Access Pass"
            }
            MySku.ANDROID_BASIC_ALL_ACCESS_SUB.sku,
            MySku.MY_PREMIUM_SUB.sku -> {
                iapPreferences.iapYearlySubscription = true
                successMsg = "Restoring your All Access Pass"
            }
        }

        // Posted to the UI thread because the Toast and finish calls belong there.
        runOnUiThread {
            Toast.makeText(this, successMsg, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * The result is set to RESULT_OK only when the user cannot subscribe; the screen stays open
     * either way.
     */
    override fun setAllAccessFeaturesAvailable(productAvailable: Boolean, userCanSubscribe: Boolean) {
        if (!userCanSubscribe)
            setResult(Activity.RESULT_OK)
    }

    override fun setUserID(amazonUserId: String) {
        //do nothing
    }

    /**
     * After the toast, the result is set to RESULT_OK and the screen closes through onBackPressed,
     * which also plays the exit animation.
     */
    override fun showMessage(message: String) {
        if (Util.checkIfObjectIsNotNull(message)) {
            ShowToast.showLong(this, message)
        }

        setResult(Activity.RESULT_OK)
        onBackPressed()
    }
}

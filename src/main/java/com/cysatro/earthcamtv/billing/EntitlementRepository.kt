package com.cysatro.earthcamtv.billing

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.device.iap.PurchasingService
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.iap.ECTVIapManager
import com.cysatro.earthcamtv.iap.ECTVPurchaseListener
import com.cysatro.earthcamtv.iap.IAPViewContract
import com.cysatro.earthcamtv.iap.MySku
import com.cysatro.earthcamtv.iap.googleplaybilling.Billing
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single owner of subscription state. Wraps the platform IAP
 * (Amazon [ECTVIapManager] or Google [Billing]) and exposes one
 * [StateFlow] of [Entitlement]. Also owns the Shared Preferences bridge,
 * so legacy [IAPViewContract] callbacks and new observers both go through
 * here.
 */
@Singleton
class EntitlementRepository @Inject constructor(
    private val context: Context,
    private val iapPreferences: IAPPreferences
) : IAPViewContract,
    SharedPreferences.OnSharedPreferenceChangeListener,
    DefaultLifecycleObserver {

    /**
     * Seeded from the cached preferences, so observers get the last known state before any store
     * query answers.
     */
    private val _entitlement = MutableStateFlow(readPreferences())
    val entitlement: StateFlow<Entitlement> = _entitlement.asStateFlow()
    private var googleBilling: Billing? = null
    private var amazonManager: ECTVIapManager? = null
    private var started = false

    /**
     * Null until start() has built the Amazon manager, and null whenever that manager has no user
     * IAP data yet.
     */
    val amazonUserId: String?
        get() {
            val manager = amazonManager
            if (manager != null) {
                val iapData = manager.getUserIapData()
                if (iapData != null) {
                    val id = iapData.getAmazonUserId()
                    return id
                }
            }
            return null
        }

    val current: Entitlement
        get() = _entitlement.value

    /**
     * Runs only once. Registers the Amazon purchase listener, syncs the
     * current purchase state, and subscribes to app lifecycle so entitlement
     * is re-pulled from the store each time the app comes to the
     * foreground.
     */
    fun start() {
        // Guards against registering the preference listener and lifecycle observer twice when
        // start() is called again.
        if (started) return
        started = true
        // Preference writes from any source now reach the flow through onSharedPreferenceChanged.
        iapPreferences.setSharedPrefListener(this)

        if (isAmazon()) {
            // The manager gets this repository as its IAPViewContract, so its grant callbacks land
            // in the overrides below.
            amazonManager = ECTVIapManager(this, context).also { manager ->
                PurchasingService.registerListener(context, ECTVPurchaseListener(manager))
                manager.activate()
            }
        }

        // Foregrounding the process triggers onStart, which re-queries the store.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        refreshFromStore()
    }

    /**
     * The platform comes from a string resource, so each build flavour picks one store.
     */
    private fun isAmazon(): Boolean =
        context.getString(R.string.inapppurchasing_platform)
            .equals("amazon", ignoreCase = true)

    private fun readPreferences(): Entitlement = Entitlement(
        allAccess = iapPreferences.iapSubscriptionActive,
        platinum = iapPreferences.newIapPlatinumSubscription,
        commercial = iapPreferences.iapCommercialSubscriptionActive,
        entitledPurchase = iapPreferences.iapEntitledPurchased,
        adFree = iapPreferences.adFreeProgramming
    )

    fun refresh() {
        _entitlement.value = readPreferences()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        refresh()
    }

    /**
     * Queries the store for current purchase state, using the same
     * platform choice as [start] (Amazon [PurchasingService] or
     * [Billing.checkSubscriberState]), then rebuilds [entitlement] from
     * preferences. Failures are logged. Safe to call repeatedly.
     */
    fun refreshFromStore() {
        // A failing store call is only logged. The cached preferences are still republished below.
        runCatching {
            if (isAmazon()) {
                amazonManager?.let {
                    // The listener is registered again on every refresh, using the manager created
                    // in start(). Before start() nothing is registered here.
                    PurchasingService.registerListener(context, ECTVPurchaseListener(it))
                }
                PurchasingService.getUserData()
                PurchasingService.getProductData(
                    MySku.values().mapTo(HashSet()) { it.getSku() }
                )
                PurchasingService.getPurchaseUpdates(true)
            } else {
                // The Google client is built on first use and reused after that.
                val billing = googleBilling ?: Billing(context).also {
                    it.buildBillingClient()
                    googleBilling = it
                }
                billing.checkSubscriberState()
            }
        }.onFailure { Log.e(TAG, "Store refresh failed", it) }
        // This publishes what the preferences hold right now. Answers that arrive later come in
        // through the grant callbacks or the preference listener.
        refresh()
        Log.d(TAG, "Entitlement after refresh: ${_entitlement.value}")
    }

    override fun onStart(owner: LifecycleOwner) = refreshFromStore()

    override fun allAccessGranted(granted: Boolean) {
        iapPreferences.setIapYearlySubscription(granted)
        refresh()
    }

    override fun commercialGranted(granted: Boolean) {
        iapPreferences.setIAPCommercialSubscription(granted)
        refresh()
    }

    override fun newPremiumGranted(granted: Boolean) {
        iapPreferences.newIapPlatinumSubscription = granted
        refresh()
    }

    override fun premiumGranted(granted: Boolean) {
        iapPreferences.setIapPlatinumSubscription(granted)
        refresh()
    }

    override fun setAllAccessFeaturesAvailable(productAvailable: Boolean, userCanSubscribe: Boolean) {
        // An unavailable product leaves the stored state unchanged.
        if (!productAvailable) return
        // A user with an entitled purchase keeps the yearly flag as it is. Otherwise a user who
        // cannot subscribe is recorded as holding it.
        if (!iapPreferences.iapEntitledPurchased) {
            iapPreferences.setIapYearlySubscription(!userCanSubscribe)
        }
        refresh()
    }

    override fun setUserID(amazonUserId: String) { /* no-op; we read it on demand */ }
    override fun showMessage(message: String) { /* no-op */ }

    private companion object {
        private const val TAG = "EntitlementRepository"

    }
}

/*
 * Turns Amazon Appstore purchase receipts into access grants for the app, for the user set through
 * setAmazonUserId. Receipts arrive through handleReceipt, which routes by product type into the
 * grant or revoke logic, or through verifyReceipt, which checks them remotely and then applies
 * receiptVerified. Outcomes go three ways: tier flags to the IAPViewContract, flags written
 * through IAPPreferences, and acknowledgements through PurchasingService.notifyFulfillment.
 * Subscription records are written to and read from the SubscriptionDataSource that activate opens
 * and deactivate closes. Methods that read userIapData dereference it, so setAmazonUserId with a
 * non-null id must come first.
 */
package com.cysatro.earthcamtv.iap;

import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.OnBillingCompleteListener;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.utilities.FirebaseUtil;
import com.cysatro.earthcamtv.utilities.NetworkUtil;
import com.cysatro.earthcamtv.utilities.Util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ECTVIapManager{
    private static final String TAG = "ECTVIAPManager";
    /**
     * Receives every grant, revocation and message. Final and set once by either constructor.
     */
    private final IAPViewContract view;
    private final SubscriptionDataSource dataSource;
    /**
     * Null until setAmazonUserId gets a non-null id, and cleared again by a null id.
     * grantSubscriptionPurchase, verifyReceipt and reloadSubscriptionStatus call methods on it
     * without a null check.
     */
    private UserIapData userIapData;
    /**
     * Set true by enablePurchaseForSkus, and false by disablePurchaseForSkus or
     * setAllAccessSubsAvailable. It is combined with a known user in
     * refreshAllAccessSubsAvailability.
     */
    private boolean premiumSubsAvailable;
    private boolean oldPremiumEntAvailable;
    private boolean platinumSubsAvailable;
    /**
     * Holds the pending receipt-verification requests started by verifyReceipt.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;
    /**
     * Null when the two-argument constructor is used. Every call site checks it first, so restore
     * callbacks are then skipped.
     */
    private OnBillingCompleteListener billingCompleteListener;


    public ECTVIapManager(IAPViewContract iapViewContract, Context context) {
        this.view = iapViewContract;
        dataSource = new SubscriptionDataSource(context);
        this.context = context;
    }
    public ECTVIapManager(IAPViewContract iapViewContract, Context context, OnBillingCompleteListener billingCompleteListener) {
        this.billingCompleteListener = billingCompleteListener;
        this.view = iapViewContract;
        dataSource = new SubscriptionDataSource(context);
        this.context = context;
    }

    /**
     * Opens the store that saveSubscriptionRecord, revokeSubscription and reloadSubscriptionStatus
     * use. deactivate closes it.
     */
    public void activate(){
        dataSource.open();
    }

    public void deactivate(){
        dataSource.close();
    }

    /**
     * Three cases. A null id drops the cached user without telling the view. The same id as the
     * current user keeps the existing object and its loaded records, even if the marketplace
     * differs. A new or different id builds fresh UserIapData, pushes the id to the view and
     * updates UsersSharedPref. For example, two calls with the same id notify the view only once.
     */
    public void setAmazonUserId(final String amazonUserId, final String amazonMarketplace){
        if (amazonUserId == null) {
            if (userIapData != null) {
                userIapData = null;
            }
        } else if (userIapData == null || !amazonUserId.equals(userIapData.getAmazonUserId())){
            userIapData = new UserIapData(amazonUserId, amazonMarketplace);
            view.setUserID(userIapData.getAmazonUserId());
            UsersSharedPref.updateMusicDefValue(userIapData);
        }
    }

   public void verifyReceipt(Receipt receipt, boolean nonSubscription){
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // the response where receiptVerified can update the view. Errors are only logged, so a
        // failed check changes no flag and sends no fulfillment.
        compositeDisposable.add(NetworkUtil.getAmazonApiService()
                .verifyTestReceipt("1.0", userIapData.getAmazonUserId(), receipt.getReceiptId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(amazonReceiptVerificationResponse -> {
                    // The grant is chosen by the receipt's own term SKU, not by anything in the
                    // response.
                    receiptVerified(amazonReceiptVerificationResponse, receipt.getTermSku(), nonSubscription);
                }, this::errorVerifyingReceipt));
   }

    private void errorVerifyingReceipt(Throwable throwable) {
        Log.e("VerifyR", throwable.getMessage());
    }

    /**
     * Records the response in Firebase first, then switches on the term SKU string. The V2 term
     * SKU drives the new-platinum flag, and the plain platinum term SKU drives the older platinum
     * flag.
     */
    private void receiptVerified(AmazonReceiptVerificationResponse amazonReceiptVerificationResponse, String termSku, boolean nonSubscription) {
        FirebaseUtil.trackReceipts(context, amazonReceiptVerificationResponse);
        // One notifyFulfillment per receipt: the term SKU decides the grant below.

        switch (termSku) {
            case "ECTV_ALL_ACCESS_PASS_PREMIUM_V2_SUB":
                // The grant branch runs only when Util.checkIfObjectIsNotNull reports the
                // response's cancel date as absent. Otherwise the flag is cleared.
                if (!Util.checkIfObjectIsNotNull(amazonReceiptVerificationResponse.getCancelDate())) {
                    setNewIAPPlatinumPurchasePreference(true);
                    PurchasingService.notifyFulfillment(amazonReceiptVerificationResponse.getReceiptId(), FulfillmentResult.FULFILLED);
                    // The welcome text depends only on the caller's nonSubscription argument, not
                    // on the receipt.
                    if (nonSubscription)
                        view.showMessage("Welcome to your Premium All Access Pass");
                } else
                    setNewIAPPlatinumPurchasePreference(false);
                break;
            case "ECTV_ALL_ACCESS_PASS_PLATINUM_SUB":
                if (!Util.checkIfObjectIsNotNull(amazonReceiptVerificationResponse.getCancelDate())) {
                    setIAPPlatinumPurchasePreference(true);
                    PurchasingService.notifyFulfillment(amazonReceiptVerificationResponse.getReceiptId(), FulfillmentResult.FULFILLED);
                    if (nonSubscription)
                        view.showMessage("Welcome to your Premium All Access Pass");
                } else
                    setIAPPlatinumPurchasePreference(false);
                break;
            case "ECTV_ALL_ACCESS_PASS_COMMERCIAL_SUB":
                if (!Util.checkIfObjectIsNotNull(amazonReceiptVerificationResponse.getCancelDate())) {
                    setIAPCommercialLicensePreference(true);
                    PurchasingService.notifyFulfillment(amazonReceiptVerificationResponse.getReceiptId(), FulfillmentResult.FULFILLED);
                    if (nonSubscription)
                        view.showMessage("Welcome to your Commercial License Pass");
                } else {
                    setIAPCommercialLicensePreference(false);
                    PurchasingService.notifyFulfillment(amazonReceiptVerificationResponse.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                }
                break;
            case "ECTV_ALL_ACCESS_PASS_SUB":
                if (!Util.checkIfObjectIsNotNull(amazonReceiptVerificationResponse.getCancelDate())) {
                    setIAPPurchasePreference(true);
                    PurchasingService.notifyFulfillment(amazonReceiptVerificationResponse.getReceiptId(), FulfillmentResult.FULFILLED);
                    if (nonSubscription)
                        view.showMessage("Welcome to your All Access Pass");
                } else
                    setIAPPurchasePreference(false);
                break;
            default:
                // An unrecognised term SKU is acknowledged as UNAVAILABLE and leaves every
                // preference untouched.
                PurchasingService.notifyFulfillment(amazonReceiptVerificationResponse.getReceiptId(), FulfillmentResult.UNAVAILABLE);
        }
    }

    public void handleReceipt(final String requestId, final Receipt receipt, final UserData userData, boolean nonSubscription) {
       // Only SUBSCRIPTION and ENTITLED receipts are handled. Receipts of any other product type
       // get no grant and no notifyFulfillment here.
       switch(receipt.getProductType()) {
           case SUBSCRIPTION: {
               handleSubscriptionPurchase(receipt, userData, nonSubscription);
               break;
           }
           case ENTITLED: {
               handleEntitledPurchase(receipt, userData, nonSubscription);
               break;
           }
       }
    }

    // Receipts are accepted without any server-side verification.
    private boolean verifyReceiptFromYourService(final String receiptId, final UserData userData) {
        return true;
    }

    /**
     * Each setter builds a new IAPPreferences over the stored context and writes one flag. This
     * one writes the yearly-subscription flag, which stands for the plain all-access tier.
     */
    public void setIAPPurchasePreference(boolean bool) {
        new IAPPreferences(context).setIapYearlySubscription(bool);
    }

    public void setIAPPlatinumPurchasePreference(boolean bool) {
        new IAPPreferences(context).setIapPlatinumSubscription(bool);
    }
    public void setNewIAPPlatinumPurchasePreference(boolean bool) {
        new IAPPreferences(context).setNewIapPlatinumSubscription(bool);
    }
    public void setIAPCommercialLicensePreference(boolean bool) {
        new IAPPreferences(context).setIAPCommercialSubscription(bool);
    }

    public void setEntitledPurchasePreference(boolean bool) {
        new IAPPreferences(context).setIfScheduledFreePurchased(bool);
    }

    /**
     * Keyed by receipt id. The end value is the cancel time in milliseconds, or
     * SubscriptionRecord.TO_DATE_NOT_SET while the receipt is uncancelled.
     */
    private void saveSubscriptionRecord(final Receipt receipt, final String amazonUserId) {
        dataSource.insertOrUpdateSubscriptionRecord(receipt.getReceiptId(),
                amazonUserId,
                receipt.getPurchaseDate().getTime(),
                receipt.getCancelDate() == null ?
                        SubscriptionRecord.TO_DATE_NOT_SET :
                        receipt.getCancelDate().getTime(),
                receipt.getSku()
        );
    }

    /**
     * Picks the tier to revoke by SKU when the SKU passes checkIfObjectIsNotNull, otherwise by
     * matching the term SKU against each tier's parent SKU. Anything unmatched revokes all-access.
     * It calls getTime on the cancel date, so it depends on callers passing only cancelled
     * receipts.
     */
    private void revokeSubscription(final Receipt receipt, final String amazonUserId) {
        if (Util.checkIfObjectIsNotNull(receipt.getSku())) {
            if (receipt.getSku().equals(MySku.MY_COMMERCIAL_SUB.getSku())) {
                view.commercialGranted(false);
            } else if (receipt.getSku().equals(MySku.MY_PLATINUM_SUB.getSku())) {
                view.premiumGranted(false);
            } else if(receipt.getSku().equals(MySku.NEW_PLATINUM_SUB.getSku())) {
                view.newPremiumGranted(false);
            } else {
                view.allAccessGranted(false);
            }
        } else {
            if (receipt.getTermSku().equals(MySku.MY_COMMERCIAL_SUB.getParentSku())) {
                view.commercialGranted(false);
            } else if (receipt.getTermSku().equals(MySku.MY_PLATINUM_SUB.getParentSku())) {
                view.premiumGranted(false);
            } else if(receipt.getTermSku().equals(MySku.NEW_PLATINUM_SUB.getParentSku())) {
                view.newPremiumGranted(false);
            } else {
                view.allAccessGranted(false);
            }
        }

        String receiptId = receipt.getReceiptId();

        // The view is updated before the store. If cancelSubscription throws, no UNAVAILABLE
        // fulfillment is sent and the exception reaches the caller's catch.
        dataSource.cancelSubscription(receiptId, receipt.getCancelDate().getTime());
        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
    }

    /**
     * Tiers are tried in a fixed order: commercial, new platinum, platinum, then premium. The
     * first match returns. A cancelled receipt revokes that tier and sends UNAVAILABLE. Otherwise
     * the method saves the record, grants the tier, optionally greets and sends FULFILLED. Errors
     * in that sequence are logged and swallowed, so callers never see them and no fulfillment is
     * sent.
     */
    private void grantSubscriptionPurchase(final Receipt receipt, final UserData userData, boolean nonSubscription) {
        // fromSku resolves against the user's marketplace and may yield null. The sku != null
        // guards then leave matching to the term SKU.
        MySku sku = MySku.fromSku(receipt.getSku(), userIapData.getAmazonMarketplace());
        String termSkuStr = receipt.getTermSku();
        // For example, a receipt whose SKU does not resolve but whose term SKU equals the
        // commercial parent SKU still takes the commercial branch.
        if ((sku != null && sku.getSku().equals(MySku.MY_COMMERCIAL_SUB.getSku())) || (termSkuStr.equals(MySku.MY_COMMERCIAL_SUB.getParentSku()))) {
            if (receipt.getCancelDate() != null) {
                view.commercialGranted(false);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                return;
            }
            try {
                // Saving before granting means a failed save leaves the view unchanged and sends
                // no FULFILLED.
                saveSubscriptionRecord(receipt, userData.getUserId());
                view.commercialGranted(true);
                if(nonSubscription)
                view.showMessage("Welcome to your commercial license pass");
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                return;
            } catch (Throwable throwable) {
                Log.e(TAG, "Failed to grant commercial purchase, with error " + throwable.getMessage());
                return;
            }
        }
        if ((sku != null && sku.getSku().equals(MySku.NEW_PLATINUM_SUB.getSku())) || (termSkuStr.equals(MySku.NEW_PLATINUM_SUB.getParentSku()))) {
            if (receipt.getCancelDate() != null) {
                Log.w(TAG, "The SKU [" + receipt.getSku() + "] in the receipt is not valid anymore ");
                view.newPremiumGranted(false);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                return;
            }
            try {
                saveSubscriptionRecord(receipt, userData.getUserId());
                view.newPremiumGranted(true);
                if(nonSubscription)
                view.showMessage("Welcome to your Premium All Access Pass");
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                return;
            } catch (Throwable throwable) {
                Log.e(TAG, "Failed to grant entitlement purchase, with error " + throwable.getMessage());
                return;
            }
        }

        if ((sku != null && sku.getSku().equals(MySku.MY_PLATINUM_SUB.getSku())) || (termSkuStr.equals(MySku.MY_PLATINUM_SUB.getParentSku()))) {
            if (receipt.getCancelDate() != null) {
                Log.w(TAG, "The SKU [" + receipt.getSku() + "] in the receipt is not valid anymore ");
                view.premiumGranted(false);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                return;
            }
            try {
                saveSubscriptionRecord(receipt, userData.getUserId());
                view.premiumGranted(true);
                if(nonSubscription)
                view.showMessage("Welcome to your Premium All Access Pass");
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                return;
            } catch (Throwable throwable) {
                Log.e(TAG, "Failed to grant entitlement purchase, with error " + throwable.getMessage());
                return;
            }
        }

        if ((sku != null && sku.getSku().equals(MySku.MY_PREMIUM_SUB.getSku())) || (termSkuStr.equals(MySku.MY_PREMIUM_SUB.getParentSku()))) {
            if (receipt.getCancelDate() != null) {
                Log.w(TAG, "The SKU [" + receipt.getSku() + "] in the receipt is not valid anymore ");
                view.allAccessGranted(false);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                return;
            }
            try {
                saveSubscriptionRecord(receipt, userData.getUserId());
                // Clears both flags in setAllAccessFeaturesAvailable (purchase and restore) before
                // reporting the all-access grant.
                view.setAllAccessFeaturesAvailable(false, false);
                view.allAccessGranted(true);
                if(nonSubscription)
                view.showMessage("Welcome to your All Access Pass");
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                return;
            } catch (Throwable throwable) {
                Log.e(TAG, "Failed to grant entitlement purchase, with error " + throwable.getMessage());
                return;
            }
        }

        // Reached only when no tier matched. A receipt whose SKU is the literal text "null"
        // revokes all four tiers and is acknowledged UNAVAILABLE. Any other unmatched SKU gets no
        // view update and no fulfillment.
        if(receipt.getSku().equals("null")) {
            Log.e(TAG, "Fulfillment notified");
            view.premiumGranted(false);
            view.allAccessGranted(false);
            view.commercialGranted(false);
            view.newPremiumGranted(false);
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
        }
    }

    /**
     * There are three paths. A cancelled receipt is revoked and reported as a failed restore. A
     * receipt whose SKU is the text "null" is granted by term SKU alone, and the failure is
     * reported only if the term SKU is also "null". Any other receipt is granted, then the
     * matching preference flag is set and the restore is reported with that tier's SKU.
     */
    public void handleSubscriptionPurchase(final Receipt receipt, final UserData userData, boolean nonSubscription) {
        try {
            if (Util.checkIfObjectIsNotNull(receipt)) {
                if (receipt.isCanceled()) {
                    revokeSubscription(receipt, userData.getUserId());
                    if (billingCompleteListener != null){
                        billingCompleteListener.failedToRestore("No valid subscriptions available for restoration");
                    }
                } else if(receipt.getSku().equals("null")){
                    grantSubscriptionPurchase(receipt, userData, nonSubscription);
                    if(receipt.getTermSku().equals("null")) {
                        if (billingCompleteListener != null) {
                            billingCompleteListener.failedToRestore("No valid subscriptions available for restoration");
                        }
                    }
                }
                else {
                    grantSubscriptionPurchase(receipt, userData, nonSubscription);
                    // The flag and restore callback follow raw SKU or term-SKU matching,
                    // independent of what grantSubscriptionPurchase decided. That method swallows
                    // its own errors, so a declined or failed grant still reaches this point.
                    if (receipt.getSku().equals(MySku.MY_COMMERCIAL_SUB.getSku()) || (receipt.getTermSku().equals(MySku.MY_COMMERCIAL_SUB.getParentSku()))) {
                        setIAPCommercialLicensePreference(true);
                        if (billingCompleteListener != null) {
                            billingCompleteListener.restore(MySku.MY_COMMERCIAL_SUB.getSku());
                        }
                    } else if(receipt.getSku().equals(MySku.MY_PLATINUM_SUB.getSku()) || receipt.getTermSku().equals(MySku.MY_PLATINUM_SUB.getParentSku())) {
                        setIAPPlatinumPurchasePreference(true);
                        if (billingCompleteListener != null) {
                            billingCompleteListener.restore(MySku.MY_PLATINUM_SUB.getSku());
                        }
                    } else if(receipt.getSku().equals(MySku.NEW_PLATINUM_SUB.getSku()) || receipt.getTermSku().equals(MySku.NEW_PLATINUM_SUB.getParentSku())) {
                        setNewIAPPlatinumPurchasePreference(true);
                        if (billingCompleteListener != null) {
                            billingCompleteListener.restore(MySku.NEW_PLATINUM_SUB.getSku());
                        }
                    } else {
                        setIAPPurchasePreference(true);
                        if (billingCompleteListener != null) {
                            billingCompleteListener.restore(MySku.MY_PREMIUM_SUB.getSku());
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any throwable lands here, for example a NullPointerException from a null userIapData
            // inside grantSubscriptionPurchase. Only the raw SKU picks the flag to clear, and the
            // term SKU is not consulted. A "null" SKU is acknowledged UNAVAILABLE instead.
            if(receipt.getSku().equals(MySku.MY_PLATINUM_SUB.getSku())){
                setIAPPlatinumPurchasePreference(false);
            }else if(receipt.getSku().equals("null"))
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            else if(receipt.getSku().equals(MySku.NEW_PLATINUM_SUB.getSku())){
                setNewIAPPlatinumPurchasePreference(false);
            }else if(receipt.getSku().equals(MySku.MY_COMMERCIAL_SUB.getSku())){
                setIAPCommercialLicensePreference(false);
            } else {
                setIAPPurchasePreference(false);
            }
        }
    }
    /**
     * A cancelled entitlement is revoked without changing the scheduled-free flag. Otherwise the
     * receipt goes through the same tier logic as subscriptions, and the scheduled-free flag is
     * then set true. The catch clears that flag and asks the user to retry.
     */
    public void handleEntitledPurchase(Receipt receipt, UserData userData, boolean nonSubscription) {
        try {
            if (receipt.isCanceled()) {
                revokeSubscription(receipt, userData.getUserId());
                return;
            }

            if (!verifyReceiptFromYourService(receipt.getReceiptId(), userData)) {
                view.showMessage("Purchase cannot be verified, please retry later.");
                setEntitledPurchasePreference(false);
                return;
            }
            grantSubscriptionPurchase(receipt, userData, nonSubscription);
            setEntitledPurchasePreference(true);
        } catch (Throwable throwable) {
            view.showMessage("Purchase cannot be completed, please retry");
            setEntitledPurchasePreference(false);
        }
    }


    public void refreshAllAccessSubsAvailability() {
        // Purchase is offered only when the product is available and a user is known. Restore is
        // offered only when a known user has no currently active subscription. For example,
        // premiumSubsAvailable true with userIapData null yields (false, false).
        boolean allAccessSubsAvailable = premiumSubsAvailable && userIapData != null;
        boolean userCanIAPRestore = userIapData != null && !userIapData.isSubsActiveCurrently();

        view.setAllAccessFeaturesAvailable(allAccessSubsAvailable, userCanIAPRestore);
    }

    /**
     * Only raises flags. SKUs missing from the map leave earlier values in place. Either platinum
     * SKU is enough to mark platinum available.
     */
    public void enablePurchaseForSkus(final Map<String, Product> skusToProducts) {
        if (skusToProducts.containsKey(MySku.MY_PREMIUM_SUB.getSku())) {
            premiumSubsAvailable = true;
        }
        if (skusToProducts.containsKey(MySku.MY_OLD_PURCHASE.getSku())) {
            oldPremiumEntAvailable = true;
        }
        if (skusToProducts.containsKey(MySku.MY_PLATINUM_SUB.getSku()) ||  skusToProducts.containsKey(MySku.NEW_PLATINUM_SUB.getSku())) {
            platinumSubsAvailable = true;
        }
    }

    /**
     * Premium and the older purchase show a notice when withdrawn. Platinum is cleared silently.
     */
    public void disablePurchaseForSkus(final Set<String> skus) {
        if (skus.contains(MySku.MY_PREMIUM_SUB.getSku())) {
            premiumSubsAvailable = false;
            view.showMessage("The All Access Pass product isn't available now! ");
        }
        if (skus.contains(MySku.MY_OLD_PURCHASE.getSku())) {
            oldPremiumEntAvailable = false;
            view.showMessage("The schedule-free product isn't available now! ");
        }
        if (skus.contains(MySku.MY_PLATINUM_SUB.getSku()) || skus.contains(MySku.NEW_PLATINUM_SUB.getSku())){
            platinumSubsAvailable = false;
        }
    }

    public void disableAllPurchases() {
        // The flag is cleared before refreshAllAccessSubsAvailability so the view receives the
        // disabled state. The yearly preference is cleared afterwards.
        setAllAccessSubsAvailable(false);
        refreshAllAccessSubsAvailability();
        setIAPPurchasePreference(false);
    }

    public void purchaseFailed(final String sku) {
        // Shows the same text whatever SKU is passed.
        view.showMessage("Purchase failed!");
    }

    public void setAllAccessSubsAvailable(final boolean available) {
        premiumSubsAvailable = available;
    }

    public void reloadSubscriptionStatus() {
        // Needs a known user and an open store. The loaded records let UserIapData recompute
        // whether a subscription is active, and the refresh then updates the restore-purchases
        // flag from it.
        final List<SubscriptionRecord> records = dataSource.getSubscriptionRecords(userIapData.getAmazonUserId());

        userIapData.setSubscriptionRecords(records);
        userIapData.reloadSubscriptionStatus();

        refreshAllAccessSubsAvailability();
    }

    /**
     * Returns null before any user is set or after setAmazonUserId(null).
     */
    public UserIapData getUserIapData() {
        return userIapData;
    }
}

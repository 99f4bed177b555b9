/*
 * Wraps the Google Play BillingClient for the app's subscriptions. It looks up a product and
 * launches the purchase or replacement flow, restores or refreshes past subscriptions, and mirrors
 * each result into IAPPreferences flags. buildBillingClient must run before any other method that
 * touches billingClient, because the field starts null. Each public entry point opens its own
 * connection and continues in an asynchronous callback. Store updates arrive through
 * purchasesUpdatedListener, and every purchase examined goes through handlePurchase, which sets
 * flags, may acknowledge, and ends the connection; outcomes reach the caller through the optional
 * OnBillingCompleteListener, Firebase events and toasts.
 */
package com.cysatro.earthcamtv.iap.googleplaybilling;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.OnBillingCompleteListener;
import com.cysatro.earthcamtv.iap.MySku;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;
import com.cysatro.earthcamtv.utilities.FirebaseUtil;
import com.cysatro.earthcamtv.utilities.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stateful wrapper: fields filled by one asynchronous step (productDetails by startConnection, the
 * old token and account id by getSkus) are read by later steps, so the filling callback must have
 * run before the reading method is called.
 */
public class Billing {
    private final Context context;
    /**
     * Null when built with the Context-only constructor; then toast does nothing,
     * launchBillingFlow receives a null activity, and Firebase reporting may throw into the catch
     * in sendErrorToFireBase.
     */
    private final Activity activity;
    /**
     * Optional receiver of restore, success and failure results; only the three-argument
     * constructor sets it, and every use is guarded against null.
     */
    private OnBillingCompleteListener onBillingCompleteListener;
    private BillingClient billingClient;
    /**
     * Set in startConnection when the lookup returns exactly one product; null until then, yet
     * read by launchPurchaseFlow and by the ITEM_ALREADY_OWNED branch of purchasesUpdatedListener.
     */
    private ProductDetails productDetails;
    /**
     * Filled by getSkus from the owned subscriptions; stays empty if none were found, and then
     * launchUpgradePurchaseFlow passes the empty string as the old token.
     */
    private String purchaseTokenOfOriginalSubscription = "";
    private String obfuscatedAccountId;
    /**
     * The replacement product that launchUpgradePurchaseFlow switches to; null unless
     * startConnection has assigned it.
     */
    private ProductDetails upgradeOrDowngradeSkuDetails;

    /**
     * Context-only instance: no activity, so it can refresh stored flags but shows no toasts and
     * has no listener to notify.
     */
    public Billing( Context context) {
        activity = null;
        this.context = context;
    }


    public Billing(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The only constructor that sets onBillingCompleteListener, so only instances built here
     * receive restore, success or failure callbacks.
     */
    public Billing(Activity activity, OnBillingCompleteListener onBillingCompleteListener){
        this.activity = activity;
        this.context = activity;
        this.onBillingCompleteListener = onBillingCompleteListener;
    }

    public void buildBillingClient() {
        // Builds on the application context and sends every purchase update to
        // purchasesUpdatedListener; pending one-time purchases and automatic service reconnection
        // are enabled. Calling it again replaces the client, which getOldSkuDetails does midway
        // through its work.
        billingClient = BillingClient.newBuilder(context.getApplicationContext()).setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build();
    }

    /**
     * The purpose of this method is to check for previous valid subscriptions.
     */
    public void checkForPastAndValidPurchases() {
        // Restore flow: connects, then reports through the listener either the first valid owned
        // subscription or a failure.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<QueryProductDetailsParams.Product> productList = Arrays.asList(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(MySku.ANDROID_BASIC_ALL_ACCESS_SUB.getSku())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(MySku.ANDROID_PREMIUM_SUB.getSku())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(MySku.ANDROID_COMMERCIAL_SUB.getSku())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());

                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
                    // Queries every owned subscription of type SUBS; the result is not filtered by
                    // product id.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            (billingResult1, purchases) -> {

                                // Stays true unless some purchase both maps to a sku and
                                // auto-renews, so an empty list, a null list, or only pending or
                                // non-renewing purchases all end in failedToRestore.
                                boolean invalidSubscription = true;
                                if (Util.checkIfObjectIsNotNull(purchases) && purchases.size() > 0) {

                                    for (Purchase p : purchases) {
                                        // handlePurchase returns an empty string for any purchase
                                        // not in the PURCHASED state, such as a pending one.
                                        String sku = handlePurchase(p);
                                        if (!sku.equals("")) {
                                            //make sure the past purchase is actually auto renewing, then we can make sure it is a valid and current subscription
                                            if (p.isAutoRenewing()) {
                                                invalidSubscription = false;
                                                if (onBillingCompleteListener != null) {
                                                    onBillingCompleteListener.restore(sku);
                                                }
                                                // Stops at the first valid purchase, so restore is
                                                // called at most once and later purchases in the
                                                // list are not passed through handlePurchase.
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // With no owned subscriptions, all four entitlement flags are
                                    // cleared so stored state matches the store.
                                    IAPPreferences iapPreferences = new IAPPreferences(context);
                                    iapPreferences.setIapYearlySubscription(false);
                                    iapPreferences.setIapPlatinumSubscription(false);
                                    iapPreferences.setNewIapPlatinumSubscription(false);
                                    iapPreferences.setIAPCommercialSubscription(false);
                                }
                                // Runs after the loop or the clearing branch, so a failed
                                // restoration is reported exactly once per query result.
                                if (onBillingCompleteListener != null && invalidSubscription) {
                                    onBillingCompleteListener.failedToRestore("No valid subscriptions are available for restoration");
                                }
                            });
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    // Only OK and BILLING_UNAVAILABLE are handled; any other setup code produces
                    // no log, report or listener callback.
                    Log.e("State", "Unavailable");
                    sendErrorToFireBase(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only reported; the listener is not told, and no retry is made
                // here.
                sendErrorToFireBase("Billing Service Disconnected");
            }
        });
    }

    /**
     * Same query as checkForPastAndValidPurchases but without listener callbacks: every owned
     * purchase goes through handlePurchase, so only the stored flags change.
     */
    public void checkSubscriberState() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<QueryProductDetailsParams.Product> productList = Arrays.asList(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(MySku.ANDROID_BASIC_ALL_ACCESS_SUB.getSku())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(MySku.ANDROID_PREMIUM_SUB.getSku())
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());

                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            (billingResult1, purchases) -> {
                                if (Util.checkIfObjectIsNotNull(purchases) && purchases.size() > 0) {

                                    for (Purchase p : purchases) {
                                        handlePurchase(p);
                                    }
                                } else {
                                    IAPPreferences iapPreferences = new IAPPreferences(context);
                                    iapPreferences.setIapYearlySubscription(false);
                                    iapPreferences.setIapPlatinumSubscription(false);
                                    iapPreferences.setNewIapPlatinumSubscription(false);
                                    iapPreferences.setIAPCommercialSubscription(false);
                                }
                            });
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    Log.e("State", "Unavailable");
                    sendErrorToFireBase(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                sendErrorToFireBase("Billing Service Disconnected");
            }
        });
    }

    /**
     * Returns null if buildBillingClient has not been called yet.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Whatever the setup result, this queries owned subscriptions on the current client, then
     * replaces billingClient and starts the premium purchase lookup on the new one.
     */
    public void getOldSkuDetails() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Called without checking the setup response code; getSkus continues
                // asynchronously while the next two lines run.
                getSkus();
                buildBillingClient();
                startConnection(MySku.ANDROID_PREMIUM_SUB.getSku());
            }

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect it skips the purchase query and goes straight to the premium
                // product lookup.
                startConnection(MySku.ANDROID_PREMIUM_SUB.getSku());
            }
        });
    }

    public void getSkus() {
        //Send query and get past purchases
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (billingResult, purchases) -> {
                    if (Util.checkIfObjectIsNotNull(purchases) && purchases.size() > 0) {

                        for (Purchase p : purchases) {
                            handlePurchase(p);
                            // Overwritten on each iteration, so with several owned subscriptions
                            // the last one in the returned list becomes the one to replace.
                            purchaseTokenOfOriginalSubscription = p.getPurchaseToken();
                            obfuscatedAccountId = p.getAccountIdentifiers().getObfuscatedAccountId();
                        }
                    } else {
                        // No owned subscriptions: the flags are cleared and the token and account
                        // id keep their earlier values.
                        IAPPreferences iapPreferences = new IAPPreferences(context);
                        iapPreferences.setIapYearlySubscription(false);
                        iapPreferences.setIapPlatinumSubscription(false);
                        iapPreferences.setNewIapPlatinumSubscription(false);
                        iapPreferences.setIAPCommercialSubscription(false);
                    }
                });

    }

    /**
     * Requires productDetails from startConnection; a null value or an empty offer list throws
     * here.
     */
    public void launchPurchaseFlow() {

        // Takes the first subscription offer in the order the store returned them, so that offer's
        // plan is the one sold.
        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(productDetails)
                        // For One-time products, "setOfferToken" method shouldn't be called.
                        // For subscriptions, to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(offerToken)
                        .build()
                );

        // The flow's outcome arrives later in purchasesUpdatedListener, which handles and records
        // the purchase.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

// Launch the billing flow

        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        billingResult.getResponseCode();


    }

    public void launchUpgradePurchaseFlow() {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(upgradeOrDowngradeSkuDetails)
                        .build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(purchaseTokenOfOriginalSubscription)
                                .build())
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build();

        // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        billingResult.getResponseCode();


    }

    /**
     * Logs a Firebase "error" event whose "billing_error" value is the given message, or "Billing
     * Error" when Util.checkIfObjectIsNotNull rejects it.
     */
    public void sendErrorToFireBase(String error) {
        Bundle myBundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(error)) {
            myBundle.putString("billing_error", error);
        } else {
            myBundle.putString("billing_error", "Billing Error");
        }

        // Any exception from the logging call, for example with a null activity, is swallowed and
        // replaced by a Crashlytics breadcrumb, so a reporting problem never reaches the billing
        // callbacks.
        try {

            FirebaseUtil.sendLogEvents(activity, myBundle, "error");
        } catch (Exception npe) {
            FirebaseCrashlytics.getInstance().log("Activity at Billing null");
        }

    }

    /**
     * Purchase entry point: connects, looks up the single subscription product with the given sku,
     * stores it, and launches the purchase flow for it.
     */
    public void startConnection(String sku) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    IAPPreferences iapPreferences = new IAPPreferences(context);

                    List<QueryProductDetailsParams.Product> productList = Collections.singletonList(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(sku)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());

                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
                    // Runs asynchronously once the store answers; a null result is treated like an
                    // empty product list.
                    billingClient.queryProductDetailsAsync(params, (billingResult1, productDetailsResult) -> {
                        List<ProductDetails> productDetailsList = productDetailsResult == null ? null : productDetailsResult.getProductDetailsList();

                        // Exactly one product is expected because only one id was requested; zero
                        // matches take the "no Product" branch.
                        if (productDetailsList != null && productDetailsList.size() == 1) {
                            Log.e("billing", productDetailsList.toString());
                            // Stored so that launchPurchaseFlow and a later ITEM_ALREADY_OWNED
                            // update both refer to this product.
                            productDetails = productDetailsList.get(0);
                            if(false && productDetails.getProductId().equals(MySku.ANDROID_PREMIUM_SUB.getSku()) && iapPreferences.getIAPSubscriptionActive()){
                                upgradeOrDowngradeSkuDetails = productDetails;
                                upgradeToPremium();
                            } else {
                                launchPurchaseFlow();
                            }

                        } else {
                            // The missing product is reported to the log, the user (when there is
                            // an activity) and Firebase.
                            Log.e("product", "There's no Product right now");
                            toast("There's no Product right now");
                            sendErrorToFireBase("There's no Product right now");
                        }
                    });
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    // Other failure codes during setup produce no message at all.
                    toast("Billing unavailable at this time");
                    sendErrorToFireBase(billingResult.getDebugMessage());
                }
            }

            // Nothing is done on disconnect; the next call to startConnection opens a new
            // connection.
            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
            }
        });
    }

    //implement purchase listener of the BillingClient
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            final int responseCode = billingResult.getResponseCode();

            switch (responseCode) {
                // Each returned purchase is handled; a null list is skipped, and an empty list
                // does nothing.
                case BillingClient.BillingResponseCode.OK:
                    if (Util.checkIfObjectIsNotNull(purchases)) {
                        for (Purchase p : purchases) {
                            handlePurchase(p);
                        }
                    }
                    break;
                // Decides which flag to set from productDetails, the product looked up by the last
                // startConnection, not from a purchase object. Example: the premium sku sets the
                // platinum flag; any id matching none of the three checks sets the yearly flag.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    //the item is already owned, so mark the matching subscription as active
                    IAPPreferences iapPrefs = new IAPPreferences(context);

                    if (productDetails.getProductId().equals(MySku.ANDROID_COMMERCIAL_SUB.getSku())) {
                        iapPrefs.setIAPCommercialSubscription(true);
                    } else if (productDetails.getProductId().equals(MySku.ANDROID_PREMIUM_SUB.getSku())) {
                        iapPrefs.setIapPlatinumSubscription(true);
                    } else if (productDetails.getProductId().equals(MySku.NEW_ANDROID_PREMIUM_SUB.getSku())) {
                        iapPrefs.setNewIapPlatinumSubscription(true);
                    } else {
                        iapPrefs.setIapYearlySubscription(true);
                    }


                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    fail("Item unavailable");
                    break;
                // Every other code, including a user cancelling the flow, is reported as "Unknown
                // error occurred" and passed to onBillingFailed.
                default:
                    fail("Unknown error occurred");
                    break;

            }
        }
    };

    /**
     * Called when an acknowledgement sent by handlePurchase completes; it ends the connection
     * whatever the result code.
     */
    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            billingClient.endConnection();
            // Success is reported only when both an activity and a listener exist, so Context-only
            // or listener-less instances receive no confirmation.
            if (activity != null) {
                if (onBillingCompleteListener != null) {
                    onBillingCompleteListener.onBillingSuccess(true);
                    toast("Purchase Completed");
                }
            }

        }

    };

    /**
     * Uses the activity's application context; does nothing when there is no activity.
     */
    private void toast(String message) {
        if (activity != null) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reports to Firebase first, then tells the listener with false and the same message.
     */
    private void fail(String message) {
        sendErrorToFireBase(message);
        if (Util.checkIfObjectIsNotNull(onBillingCompleteListener)) {
            onBillingCompleteListener.onBillingFailed(false, message);
        }
    }

    /**
     * Opens the replacement flow using upgradeOrDowngradeSkuDetails and the token recorded by
     * getSkus.
     */
    private void upgradeToPremium() {
        launchUpgradePurchaseFlow();

    }

    private void downgradeToAllAccess() {
        launchUpgradePurchaseFlow();
    }

    /**
     * Acknowledges a purchase if needed, updates the stored subscription state
     * and returns the matching sku, or an empty string when not purchased.
     */
    private String handlePurchase(Purchase purchase) {
        // Remains empty for any state other than PURCHASED (for example PENDING); callers read
        // that as "no subscription".
        String sku = "";
        IAPPreferences iapPreferences = new IAPPreferences(context);

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledgement is asynchronous; its listener later ends the connection and reports
            // success.
            if (!purchase.isAcknowledged()) {
                // Acknowledge purchase and grant entitlement to the user.
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);


            }
            iapPreferences = new IAPPreferences(context);
            // Checked in this order, so a purchase listing several products maps to the first
            // match; a PURCHASED subscription matching none of the three ids is recorded as basic
            // all-access.
            if (purchase.getProducts().contains(MySku.ANDROID_COMMERCIAL_SUB.getSku())) {
                iapPreferences.setIAPCommercialSubscription(true);
                sku = MySku.ANDROID_COMMERCIAL_SUB.getSku();
            } else if (purchase.getProducts().contains(MySku.ANDROID_PREMIUM_SUB.getSku())) {
                iapPreferences.setIapPlatinumSubscription(true);
                sku = MySku.ANDROID_PREMIUM_SUB.getSku();
            } else if (purchase.getProducts().contains(MySku.NEW_ANDROID_PREMIUM_SUB.getSku())) {
                iapPreferences.setNewIapPlatinumSubscription(true);
                sku = MySku.NEW_ANDROID_PREMIUM_SUB.getSku();
            }else {
                iapPreferences.setIapYearlySubscription(true);
                sku = MySku.ANDROID_BASIC_ALL_ACCESS_SUB.getSku();

            }

        }

        // Applies whatever the purchase state. Example: a PURCHASED premium purchase with
        // auto-renew off sets the platinum flag true above and false here, yet the premium sku is
        // still returned.
        if (!purchase.isAutoRenewing()) {
            if (purchase.getProducts().contains(MySku.ANDROID_COMMERCIAL_SUB.getSku())) {
                iapPreferences.setIAPCommercialSubscription(false);
            } else if (purchase.getProducts().contains(MySku.ANDROID_PREMIUM_SUB.getSku())) {
                iapPreferences.setIapPlatinumSubscription(false);
            } else if (purchase.getProducts().contains(MySku.NEW_ANDROID_PREMIUM_SUB.getSku())) {
                iapPreferences.setNewIapPlatinumSubscription(false);
            } else {
                iapPreferences.setIapYearlySubscription(false);
            }
            // Shown once for each non-renewing purchase, so a list with two of them shows two
            // toasts.
            toast("Purchase not renewed");
        }
        // Ends the connection each time a purchase is processed, so loops over several purchases
        // call it once per purchase.
        billingClient.endConnection();
        return sku;
    }
}

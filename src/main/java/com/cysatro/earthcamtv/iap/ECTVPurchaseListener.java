/*
 * Receives the four asynchronous callbacks of the Amazon purchasing service and turns each into
 * calls on the one ECTVIapManager it was built with. A successful answer that carries user data
 * first records the user id and marketplace, then passes on receipts or SKU availability. A failed
 * or unsupported answer instead clears the user, shuts off purchases or reports the failed SKU.
 * Purchase updates arrive in pages: while a response says more remain, the listener asks for the
 * next page itself, and subscription status is reloaded after each page.
 */
package com.cysatro.earthcamtv.iap;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

/**
 * Hands the Amazon store's answers to the ECTVIapManager: the user, which SKUs can be bought,
 * the result of a purchase and the user's past purchases.
 */
public class ECTVPurchaseListener implements PurchasingListener {
    private static final String TAG = "ECTVPurchaseListener";

    private final ECTVIapManager iapManager;

    public ECTVPurchaseListener(ECTVIapManager iapManager) {
        this.iapManager = iapManager;
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        Log.d(TAG, "onUserDataResponse: " + response.getRequestStatus());
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                iapManager.setAmazonUserId(response.getUserData().getUserId(),
                        response.getUserData().getMarketplace());
                break;
            case FAILED:
            case NOT_SUPPORTED:
                // Failure and no support are handled the same way: both the id and the marketplace
                // are passed as null.
                iapManager.setAmazonUserId(null, null);
                break;
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        Log.d(TAG, "onProductDataResponse: " + response.getRequestStatus());
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                // The All Access availability is refreshed only after both the available and the
                // unavailable SKU sets have been applied, so it sees the full result of this
                // answer.
                iapManager.enablePurchaseForSkus(response.getProductData());
                iapManager.disablePurchaseForSkus(response.getUnavailableSkus());
                iapManager.refreshAllAccessSubsAvailability();
                break;
            case FAILED:
            case NOT_SUPPORTED:
                iapManager.disableAllPurchases();
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        Log.d(TAG, "onPurchaseResponse: " + response.getRequestStatus());
        // Read before the switch because both branches use it; it may be null, and both branches
        // check for that.
        final Receipt receipt = response.getReceipt();
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
            // An item the user already owns is handled like a new purchase, so its user is still
            // recorded and its receipt still processed.
            case ALREADY_PURCHASED:
                iapManager.setAmazonUserId(response.getUserData().getUserId(),
                        response.getUserData().getMarketplace());
                if (receipt != null) {
                    // The final true marks receipts that come from a purchase answer; receipts
                    // from purchase updates pass false.
                    iapManager.handleReceipt(response.getRequestId().toString(), receipt,
                            response.getUserData(), true);
                }
                iapManager.refreshAllAccessSubsAvailability();
                break;
            case INVALID_SKU:
            case FAILED:
            case NOT_SUPPORTED:
                // Without a receipt there is no SKU to report, so null is passed.
                iapManager.purchaseFailed(receipt != null ? receipt.getSku() : null);
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        Log.d(TAG, "onPurchaseUpdatesResponse: " + response.getRequestStatus());
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                iapManager.setAmazonUserId(response.getUserData().getUserId(),
                        response.getUserData().getMarketplace());
                for (final Receipt receipt : response.getReceipts()) {
                    iapManager.handleReceipt(response.getRequestId().toString(), receipt,
                            response.getUserData(), false);
                }
                if (response.hasMore()) {
                    // Passing false asks for the records after those already delivered, not from
                    // the start. The next page arrives in another call to this method, which
                    // repeats until hasMore is false.
                    PurchasingService.getPurchaseUpdates(false);
                }
                // Runs once per page, so status is recomputed after every batch of receipts, not
                // only after the last one.
                iapManager.reloadSubscriptionStatus();
                break;
            case FAILED:
            case NOT_SUPPORTED:
                iapManager.disableAllPurchases();
                break;
        }
    }
}

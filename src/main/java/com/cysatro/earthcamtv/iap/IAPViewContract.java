/*
 * Callbacks through which ECTVIapManager reports tier grants and revocations, purchase and restore
 * availability, messages, and the current Amazon user id to a screen.
 */
package com.cysatro.earthcamtv.iap;

public interface IAPViewContract {
    void setAllAccessFeaturesAvailable(boolean allAccessEnabled, boolean showRestorePurchases);

    void commercialGranted(boolean premiumGranted);
    void newPremiumGranted(boolean premiumGranted);
    void premiumGranted(boolean premiumGranted);
    void allAccessGranted(boolean allAccessActive);
    void showMessage(String message);
    void setUserID(String amazon_user_id);
}

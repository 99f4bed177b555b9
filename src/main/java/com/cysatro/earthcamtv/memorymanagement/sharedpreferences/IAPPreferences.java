/*
 * Wraps one private SharedPreferences file that holds a boolean per entitlement, read with false
 * as the default. Setters write through MemoryAndPreferenceUtil into this same file, so every
 * write lands where the getters read. A listener registered through setSharedPrefListener hears
 * changes to any key in this file.
 */
package com.cysatro.earthcamtv.memorymanagement.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysatro.earthcamtv.utilities.MemoryAndPreferenceUtil;

/**
 * What the stores granted: All Access (yearly), platinum, the newer premium, commercial, and the
 * one-time entitlement. Every flag is false until a store grants it.
 */
public class IAPPreferences {

    /**
     * Name of the preferences file; every key below lives in it.
     */
    private static final String IAP_PREFS = "iapPreferences";

    private static final String IAP_YEARLY_SUBSCRIPTION = "inapppurchaseyearlysubscription";
    private static final String IAP_PLATINUM_SUBSCRIPTION = "inapppurchaseplatinumsubscription";
    private static final String NEW_IAP_PLATINUM_SUBSCRIPTION = "newinapppurchaseplatinumsubscription";
    private static final String IAP_COMMERCIAL_SUBSCRIPTION = "inapppurchasecommercialsubscription";
    /**
     * Key of the entitled purchase flag, used by both getIAPEntitledPurchased and
     * setIfScheduledFreePurchased.
     */
    private static final String IAP_ENTITLED_PURCHASED = "inapppurchasescheduledfree";
    private static final String AD_FREE_PROGRAMMING = "adfreeprogramming";

    private final SharedPreferences sharedPreferences;

    public IAPPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(IAP_PREFS, Context.MODE_PRIVATE);
    }

    //  All Access pass
    public boolean getIAPSubscriptionActive() {
        // Reads the same key as getIapYearlySubscription, so the two always return the same value.
        return sharedPreferences.getBoolean(IAP_YEARLY_SUBSCRIPTION, false);
    }

    public boolean getIapYearlySubscription() {
        return sharedPreferences.getBoolean(IAP_YEARLY_SUBSCRIPTION, false);
    }

    public void setIapYearlySubscription(final boolean active) {
        // The value written here is what both All Access getters return from then on.
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(IAP_YEARLY_SUBSCRIPTION, active, sharedPreferences);
    }

    //  Platinum pass
    public boolean getIAPPlatinumSubActive() {
        return sharedPreferences.getBoolean(IAP_PLATINUM_SUBSCRIPTION, false);
    }

    public void setIapPlatinumSubscription(final boolean active) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(IAP_PLATINUM_SUBSCRIPTION, active, sharedPreferences);
    }

    //  Premium (v2) pass
    public boolean getNewIapPlatinumSubscription() {
        return sharedPreferences.getBoolean(NEW_IAP_PLATINUM_SUBSCRIPTION, false);
    }

    public void setNewIapPlatinumSubscription(final boolean active) {
        // A separate key from the older platinum flag, so setting one never changes the other.
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(NEW_IAP_PLATINUM_SUBSCRIPTION, active, sharedPreferences);
    }

    //  Commercial licence
    public boolean getIAPCommercialSubscriptionActive() {
        return sharedPreferences.getBoolean(IAP_COMMERCIAL_SUBSCRIPTION, false);
    }

    public void setIAPCommercialSubscription(final boolean active) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(IAP_COMMERCIAL_SUBSCRIPTION, active, sharedPreferences);
    }

    //  One-time (entitled) purchase
    public boolean getIAPEntitledPurchased() {
        return sharedPreferences.getBoolean(IAP_ENTITLED_PURCHASED, false);
    }

    public void setIfScheduledFreePurchased(final boolean purchased) {
        // Writes the key that getIAPEntitledPurchased reads.
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(IAP_ENTITLED_PURCHASED, purchased, sharedPreferences);
    }

    public boolean getAdFreeProgramming() {
        return sharedPreferences.getBoolean(AD_FREE_PROGRAMMING, false);
    }

    //  Told of every change to these flags, whichever store wrote it
    public void setSharedPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds registered listeners only weakly, so the caller must keep its
        // own reference or the callbacks can stop arriving.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }
}

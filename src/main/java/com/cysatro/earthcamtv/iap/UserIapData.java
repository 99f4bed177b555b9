/*
 * Holds the store's user id and marketplace, the subscription records set for that user, and a
 * cached flag saying whether any record is active. The flag changes only when
 * reloadSubscriptionStatus runs. Call it after setSubscriptionRecords, or the flag will not match
 * the new list.
 */
package com.cysatro.earthcamtv.iap;

import java.util.ArrayList;
import java.util.List;

/**
 * The Amazon user the store answered for, with the subscription records kept for that user.
 */
public class UserIapData {
    private final String amazonUserId;
    private final String amazonMarketplace;
    private List<SubscriptionRecord> subscriptionRecords = new ArrayList<>();
    private boolean subsActiveCurrently;

    public UserIapData(String amazonUserId, String amazonMarketplace) {
        this.amazonUserId = amazonUserId;
        this.amazonMarketplace = amazonMarketplace;
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }

    public String getAmazonMarketplace() {
        return amazonMarketplace;
    }

    public List<SubscriptionRecord> getSubscriptionRecords() {
        return subscriptionRecords;
    }

    public void setSubscriptionRecords(List<SubscriptionRecord> subscriptionRecords) {
        this.subscriptionRecords = subscriptionRecords;
    }

    public boolean isSubsActiveCurrently() {
        return subsActiveCurrently;
    }

    /**
     * Active when any kept record is still active.
     */
    public void reloadSubscriptionStatus() {
        // Reset first, so an empty list or one with no active record leaves the flag false; the
        // loop stops at the first active record.
        subsActiveCurrently = false;
        for (SubscriptionRecord record : subscriptionRecords) {
            if (record.isActiveNow()) {
                subsActiveCurrently = true;
                return;
            }
        }
    }
}

/*
 * Enumerates subscription products, each pairing a product id with a marketplace code and a parent
 * id, and resolves a purchased id plus marketplace back to an entry. fromSku accepts only the id
 * shared by MY_PREMIUM_SUB and the regional PREMIUM_SUB entries. It then checks the marketplace
 * against showAllAvailableMarketPlaces and maps it through appropriateSKU to the regional entry.
 * availableSKUs separates those thirteen entries from the rest of the enum.
 */
package com.cysatro.earthcamtv.iap;

import androidx.annotation.Nullable;

public enum MySku {
    ANDROID_PREMIUM_SUB("ectv_all_access_pass_platinum", "US", "ECTV_ALL_ACCESS_PASS_PREMIUM_SUB"),
    NEW_ANDROID_PREMIUM_SUB("ectv_all_access_pass_premium_v2", "US", "ECTV_ALL_ACCESS_PASS_PREMIUM_V2_SUB"),
    ANDROID_BASIC_ALL_ACCESS_SUB("ectv_all_access_pass", "US", "ECTV_ALL_ACCESS_PASS_SUB"),
    ANDROID_COMMERCIAL_SUB("ectv_all_access_pass_commercial", "US", "ECTV_ALL_ACCESS_PASS_COMMERCIAL_SUB"),
    MY_PREMIUM_SUB("ECTV_ALL_ACCESS_PASS", "US", "ECTV_ALL_ACCESS_PASS_SUB"),
    MY_PLATINUM_SUB("ECTV_ALL_ACCESS_PASS_PLATINUM", "US", "ECTV_ALL_ACCESS_PASS_PLATINUM_SUB"),
    NEW_PLATINUM_SUB("ECTV_ALL_ACCESS_PASS_PREMIUM_V2", "US", "ECTV_ALL_ACCESS_PASS_PREMIUM_V2_SUB"),
    MY_COMMERCIAL_SUB("ECTV_ALL_ACCESS_PASS_COMMERCIAL", "US", "ECTV_ALL_ACCESS_PASS_COMMERCIAL_SUB"),
    /**
     * The regional entries reuse MY_PREMIUM_SUB's product and parent ids, so only the marketplace
     * code tells them apart.
     */
    PREMIUM_SUB_CA("ECTV_ALL_ACCESS_PASS", "CA", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_ES("ECTV_ALL_ACCESS_PASS", "ES", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_AU("ECTV_ALL_ACCESS_PASS", "AU", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_DE("ECTV_ALL_ACCESS_PASS", "DE", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_IN("ECTV_ALL_ACCESS_PASS", "IN", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_JP("ECTV_ALL_ACCESS_PASS", "JP", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_UK("ECTV_ALL_ACCESS_PASS", "UK", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_FR("ECTV_ALL_ACCESS_PASS", "FR", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_IT("ECTV_ALL_ACCESS_PASS", "IT", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_BR("ECTV_ALL_ACCESS_PASS", "BR", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_GB("ECTV_ALL_ACCESS_PASS", "GB", "ECTV_ALL_ACCESS_PASS_SUB"),
    PREMIUM_SUB_MX("ECTV_ALL_ACCESS_PASS", "MX", "ECTV_ALL_ACCESS_PASS_SUB"),
    MY_OLD_PURCHASE("EC_SFE", "US", "ECTV_ALL_ACCESS_PASS_SUB");

    private final String sku;
    private final String availableMarketplace;
    /**
     * Parent id, which entries with different product ids can share; for example,
     * ANDROID_BASIC_ALL_ACCESS_SUB, MY_PREMIUM_SUB and MY_OLD_PURCHASE all use
     * ECTV_ALL_ACCESS_PASS_SUB.
     */
    private final String parentSku;

    MySku(final String sku, final String availableMarkpetplace, String termSku) {
        this.sku = sku;
        this.availableMarketplace = availableMarkpetplace;
        this.parentSku = termSku;
    }

    /**
     * Maps a marketplace code to its regional entry: "JP" gives PREMIUM_SUB_JP, while "US" and any
     * unlisted code fall to the default MY_PREMIUM_SUB. The switch throws on null, and the shown
     * caller passes only codes taken from showAllAvailableMarketPlaces.
     */
    private static MySku appropriateSKU(String marketPlace) {
        switch (marketPlace) {
            case "CA":
                return PREMIUM_SUB_CA;
            case "ES":
                return PREMIUM_SUB_ES;
            case "AU":
                return PREMIUM_SUB_AU;
            case "DE":
                return PREMIUM_SUB_DE;
            case "IN":
                return PREMIUM_SUB_IN;
            case "JP":
                return PREMIUM_SUB_JP;
            case "UK":
                return PREMIUM_SUB_UK;
            case "FR":
                return PREMIUM_SUB_FR;
            case "IT":
                return PREMIUM_SUB_IT;
            case "BR":
                return PREMIUM_SUB_BR;
            case "GB":
                return PREMIUM_SUB_GB;
            case "MX":
                return PREMIUM_SUB_MX;
            default:
                return MY_PREMIUM_SUB;
        }
    }

    /**
     * Returns false for MY_PREMIUM_SUB and the twelve regional entries, and true for the other
     * eight entries and for null.
     */
    public static boolean availableSKUs(MySku sku) {
        return sku != MySku.MY_PREMIUM_SUB
                && sku != MySku.PREMIUM_SUB_AU
                && sku != MySku.PREMIUM_SUB_BR
                && sku != MySku.PREMIUM_SUB_CA
                && sku != MySku.PREMIUM_SUB_DE
                && sku != MySku.PREMIUM_SUB_ES
                && sku != MySku.PREMIUM_SUB_FR
                && sku != MySku.PREMIUM_SUB_IT
                && sku != MySku.PREMIUM_SUB_IN
                && sku != MySku.PREMIUM_SUB_JP
                && sku != MySku.PREMIUM_SUB_GB
                && sku != MySku.PREMIUM_SUB_MX
                && sku != MySku.PREMIUM_SUB_UK;
    }

    @Nullable
    private static MySku checkMarketPlace(String availableMarketplace) {
        // A missing marketplace resolves to the US default instead of failing the lookup.
        if (availableMarketplace == null) {
            return MY_PREMIUM_SUB;
        } else {
            return compareMarketPlace(availableMarketplace);
        }
    }

    @Nullable
    private static MySku checkSku(MySku mSku, String marketPlace, String skuFromBefore) {
        if (mSku.getSku().equals(skuFromBefore) && (marketPlace == null || mSku.getAvailableMarketplace().equals(marketPlace))) {
            return mSku;
        }
        return null;
    }

    @Nullable
    private static MySku compareMarketPlace(String availableMarketplace) {
        // Only codes in the fixed list are accepted: "XX" finds no match and yields null, whereas
        // "US" matches and resolves to MY_PREMIUM_SUB.
        for (String s : showAllAvailableMarketPlaces()) {
            if (s.equals(availableMarketplace)) {
                return appropriateSKU(s);
            }
        }
        return null; // not found
    }

    @Nullable
    public static MySku fromSku(final String sku, final String marketplace) {
        // Only the shared ECTV_ALL_ACCESS_PASS id is resolved; every other id, including the
        // lowercase ids and EC_SFE, returns null. sku must be non-null because equals is called on
        // it.
        if (sku.equals(MY_PREMIUM_SUB.getSku())) {
            return checkMarketPlace(marketplace);
        }

        return null; // not found
    }

    /**
     * Builds a new array on each call, so a caller's changes do not affect later calls. US is the
     * only listed code without its own case in appropriateSKU.
     */
    public static String[] showAllAvailableMarketPlaces() {
        return new String[]{"US", "CA", "ES", "AU", "DE", "IN", "JP", "UK", "FR", "IT", "BR", "GB", "MX"};
    }

    public String getAvailableMarketplace() {
        return availableMarketplace;
    }

    public String getParentSku() {
        return parentSku;
    }

    public String getSku() {
        return sku;
    }
}

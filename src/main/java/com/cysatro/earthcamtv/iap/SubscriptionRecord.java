package com.cysatro.earthcamtv.iap;

/**
 * One Amazon subscription receipt as kept by SubscriptionDataSource: who bought which SKU, from
 * when, and until when (TO_DATE_NOT_SET while it has not been cancelled).
 */
public class SubscriptionRecord {
    public static final int TO_DATE_NOT_SET = -1;

    private String amazonReceiptId;
    private String amazonUserId;
    private String sku;
    private long from;
    private long to = TO_DATE_NOT_SET;

    public String getAmazonReceiptId() {
        return amazonReceiptId;
    }

    public void setAmazonReceiptId(String amazonReceiptId) {
        this.amazonReceiptId = amazonReceiptId;
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }

    public void setAmazonUserId(String amazonUserId) {
        this.amazonUserId = amazonUserId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    /**
     * Active until a cancel date is set.
     */
    public boolean isActiveNow() {
        return TO_DATE_NOT_SET == to;
    }
}

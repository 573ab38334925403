/*
 * Mutable holder for the details of one purchase: order, product, package, token, time and state
 * values, together with redeem code and month, subscription status, grace period and end date.
 * Each field has a final getter and setter pair and no other logic, so nothing is validated,
 * converted or persisted here.
 */
package gardevan.skc.com.backend.model;

/**
 * Unlike AllCategory and GradeBean, it neither extends RealmObject nor implements Parcelable.
 */
public class InAppPurchase {

    /**
     * purchaseState is an int and reads 0 until a setter assigns it.
     */
    private int purchaseState;
    private String redeemCode;
    private String subscriptionStatus;
    private String redeemCodeMonth;

    /**
     * Getters and setters are final, so a subclass cannot override them.
     */
    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    private String orderId;
    private String packageName;
    /**
     * purchaseTime is a long stored as given; no unit or time-zone conversion happens here.
     */
    private long purchaseTime;

    public final String getDeveloperPayload() {
        return this.developerPayload;
    }

    public final void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    private String developerPayload;

    public final boolean isAutoRenewing() {
        return this.autoRenewing;
    }

    public final void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    private boolean autoRenewing;
    private String productId;

    /**
     * priceValue is a String, so a caller must parse it before using it in any arithmetic.
     */
    public final String getPriceValue() {
        return this.priceValue;
    }

    public final void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    private String priceValue;

    private String purchaseToken;

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final int getPurchaseState() {
        return this.purchaseState;
    }

    public final void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public final String getRedeemCode() {
        return this.redeemCode;
    }

    public final void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public final String getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public final void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public final String getRedeemCodeMonth() {
        return this.redeemCodeMonth;
    }

    public final void setRedeemCodeMonth(String redeemCodeMonth) {
        this.redeemCodeMonth = redeemCodeMonth;
    }

    public final int getGracePeriodInDays() {
        return this.gracePeriodInDays;
    }

    public final void setGracePeriodInDays(int gracePeriodInDays) {
        this.gracePeriodInDays = gracePeriodInDays;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * gracePeriodInDays defaults to 0, and endDate is a String with no date parsing or format
     * check.
     */
    private int gracePeriodInDays;
    private String endDate;
}

package callbacks;

/** Result of FireBaseSubscriptionManager's subscription check. */
public interface SubscriptionCallBack {

    void isSubscriptionSuccess(boolean isSubscribed);

    default void isSingleBookPurchase(boolean isPurchased) {
    }
}

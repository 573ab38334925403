package callbacks;

/** Books loaded from Realm: (resType, errorMessage, books, resType). */
public interface ChildApiCallback {

    void dataCallBack(Object... objects);
}

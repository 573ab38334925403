package callbacks;

/** Category filter picked or cleared on the my-resources list. */
public interface FilterCallBack {

    void selectedCategory(String selectedItemName, String selectedItemId, String selectedItemType);

    void clearFilterListener();
}

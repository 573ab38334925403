package callbacks;

/** Clicks that a list's adapter hands back to its screen. */
public interface RecyclerViewCallBack {

    void positionSelected(int position);

    default void shareBook(String bookId) {
    }

    default void CallBackRecyclerView(Object... objects) {
    }

    /** The book at position is to be downloaded again. */
    default void reDownloadBook(int position) {
    }

    default void onFailure(String errorMsg) {
    }

    /** A filter left the list empty. */
    default void emptyBooksAfterFilter() {
    }
}

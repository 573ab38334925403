package callbacks;

/** Clicks that a list's adapter hands back to its screen. */
public interface RecyclerViewCallBack {

    void positionSelected(int position);

    default void shareBook(String bookId) {
    }

    default void CallBackRecyclerView(Object... objects) {
    }
}

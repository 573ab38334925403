package realm;

import java.util.ArrayList;

import gardevan.skc.com.backend.model.Book;

/** Told by {@link MyListBookLoaderAsyncTask} when the books of the user's list are loaded. */
public interface MyListBookLoaderCallBack {
    void didCompletedLoadingMyList(boolean completed, ArrayList<Book> books);
}

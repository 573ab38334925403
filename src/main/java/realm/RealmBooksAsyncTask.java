/*
 * Reads Book records from the local Realm store on a background thread and passes them to a
 * ChildApiCallback together with the resource type. The constructor flags pick one of four
 * queries: free-text search, a monthly list, a comma-separated list of new book ids, or a filter
 * by field and engine type. Every path hands back detached copies, made by copyFromRealm and,
 * except for the monthly list, a Gson round-trip. This lets each Realm instance opened along the
 * way be closed before the list leaves the background thread.
 */
package realm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import callbacks.ChildApiCallback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.MonthlyBook;

import gardevan.skc.com.backend.model.Book;

public class RealmBooksAsyncTask extends AsyncTask<String,String, ArrayList<Book>> {
    private Context context;
    private String errorMessage;
    private String searchKey;
    private String searchValue;
    private String engineType;
    private String resType;
    private boolean isFromSearch, isEngineTypeEnable;
    private ChildApiCallback childApiCallback;
    private boolean isMonthly = false;
    /**
     * Read only when isMonthly is set and isFromSearch is not.
     */
    private ArrayList<MonthlyBook> monthlyBooks = null;
    /**
     * Opens its own default instance, detaches every result, then serializes the list to JSON and
     * parses it back. The TypeToken keeps the ArrayList<Book> element type, which parsing with a
     * plain Class for a generic list would lose.
     */
    public static ArrayList<Book> bookListFrom(RealmResults<Book> realmBooks) {
        Realm realm = Realm.getDefaultInstance();
        List<Book> detachedList;
        ArrayList<Book> books;
        // We need to convert the managed copy of the book to an unmanaged one
        detachedList = realm.copyFromRealm(realmBooks);
        //We need to convert the realm object to JSON and then to standard POJO
        Gson gson = new Gson();
        String json = gson.toJson(detachedList);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        Type type = new TypeToken<ArrayList<Book>>(){}.getType();
        books = gson.fromJson(json, type);
        //Lets close the local realm instance before returning
        realm.close();
        return books;
    }

    public RealmBooksAsyncTask(Context context,  ChildApiCallback childApiCallback, String resType, String searchKey,
                               String searchValue, String engineType,
                               boolean isFromSearch, boolean isEngineTypeEnable, boolean isMonthly, ArrayList<MonthlyBook> monthlyBooks) {
        this.context = context;
        this.childApiCallback = childApiCallback;
        this.searchKey = searchKey;
        this.searchValue = searchValue;
        this.resType = resType;
        this.engineType = engineType;
        this.isFromSearch = isFromSearch;
        this.isEngineTypeEnable = isEngineTypeEnable;
        this.isMonthly = isMonthly;
        this.monthlyBooks = monthlyBooks;
    }

    @Override
    protected ArrayList<Book> doInBackground(String... strings) {
        ArrayList<Book> books = new ArrayList<>();
        // The varargs passed to execute are ignored; every input comes from the fields set in the
        // constructor.
        return loadBooks(searchKey, searchValue, engineType, isFromSearch, isEngineTypeEnable);
    }


    @Override
    protected void onPostExecute(ArrayList<Book> books) {
        super.onPostExecute(books);
        childApiCallback.dataCallBack(resType, errorMessage, books,resType);

    }

    public ArrayList<Book> loadBooks(String searchKey, String searchValue,
                                    final String engineType,
                                    boolean isFromSearch,
                                     boolean isEngineTypeEnable) {

        // Both size branches return the list unchanged, so the caller gets exactly what
        // getBooksRealmFor produced, an empty list when nothing matched.
        ArrayList<Book> booksRealm = this.getBooksRealmFor(searchKey, searchValue, engineType, isFromSearch, isEngineTypeEnable);
        if (booksRealm.size() > 0) {
            return booksRealm;
        } else if (booksRealm.size() == 0) {
            return booksRealm;
        }
        return null;
    }



    /**
     * The order of checks sets priority: the search flag wins over the monthly flag, which wins
     * over the new_resources key, and anything else falls to the field filter. For example,
     * isFromSearch and isMonthly both true runs only the text search.
     */
    private ArrayList<Book> getBooksRealmFor(String searchKey, String searchValue,
                                             String engineType, boolean isFromSearch, boolean isEngineTypeEnable) {
        //Reading the data from Realm.
        if (isFromSearch) {
            return this.getSearchBook(searchValue,isEngineTypeEnable);
        }
        if (isMonthly) {
            return getMonthlyBook(monthlyBooks);
        }
        if (searchKey != null && searchKey.equals("new_resources")) {
            return this.getNewBooks(searchValue);
        }
        return this.getBooks(searchKey, searchValue, engineType);
    }

    private ArrayList<Book> getNewBooks(String new_books) {
        ArrayList<String> newBookList;
        ArrayList<Book> books = new ArrayList<Book>();
        // The value is split on commas without trimming, so "a,b" yields ids "a" and "b", while
        // "a, b" looks up " b" with its leading space. The argument must be non-null for split to
        // run.
        List<String> bookIdArrayList = Arrays.asList(new_books.split(","));
        newBookList = new ArrayList<>(bookIdArrayList);
        if (newBookList.size() > 0) {
            Realm realm = Realm.getDefaultInstance();
            for (String bookId : newBookList) {
                // Begin transaction
                realm.beginTransaction();
                Book realmBook = realm.where(Book.class).equalTo("book_id", bookId).findFirst();
                if (realmBook != null) {
                    try {
                        Log.d("new_book present ",bookId+"");
                        // bookFrom opens and closes a second default instance for each book to
                        // build a plain copy. A failure there is printed and drops only that book.
                        books.add(MyListBookLoaderAsyncTask.bookFrom(realmBook));
                    } catch (Exception e) {
                        System.out.println("error while adding new books" + e);
                    }
                }
                realm.commitTransaction();
            }
            realm.close();
        }
        return books;
    }

    private ArrayList<Book> getBooks(String searchKey, String searchValue, String engineType) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Book> realmBooks;
        // The filter applies only when key and value are both present. Otherwise the fallback
        // returns the 50 most recently published books whose engine type contains engineType.
        if (searchKey != null && searchValue != null) {
            if ("bookActivities".equals(searchKey)) {
                RealmQuery<Book> query = realm.where(Book.class);
                // Splitting removes blanks and case-insensitive duplicates. For example, "Art, art
                // ,Music" gives ["Art", "Music"], so the group below becomes bookActivities equal
                // to Art or Music, ignoring case.
                String[] activities = this.splitSearchValues(searchValue);

                // The group keeps the OR chain together, so the two conditions after endGroup
                // apply to every alternative rather than only to the last one.
                query.beginGroup();
                for (int i = 0; i < activities.length; i++) {
                    if (i > 0) {
                        query.or();
                    }
                    query.equalTo(searchKey, activities[i], Case.INSENSITIVE);
                }
                query.endGroup();

                realmBooks = query.equalTo("book_id_type", "Activity Book")
                        .contains("book_engine_type", engineType)
                        .findAll();
            } else {
                // Any other key is used as a field name and matched by substring with the default
                // case sensitivity, together with the engine type condition.
                realmBooks = realm.where(Book.class).contains(searchKey, searchValue).contains("book_engine_type", engineType).findAll();
            }
            realmBooks = realmBooks.sort("date_published", Sort.DESCENDING);
        } else {
            realmBooks = realm.where(Book.class).contains("book_engine_type", engineType).sort("date_published", Sort.DESCENDING).limit(50).findAll();
        }

        // We need to convert the managed copy of the book to an unmanaged one
        ArrayList<Book> books = bookListFrom(realmBooks);
        // The instance is closed only after bookListFrom has detached the results, since the
        // managed results are read through it.
        realm.close();
        return books;
    }

    /**
     * Turns a comma-separated value into distinct trimmed terms, keeping the first spelling seen
     * of each case-insensitive duplicate. A null, blank or all-empty input gives a single empty
     * string, so the caller's OR group always has at least one condition. For example, "a,,A, b"
     * gives ["a", "b"].
     */
    private String[] splitSearchValues(String searchValue) {
        if (searchValue == null || searchValue.trim().isEmpty()) {
            return new String[]{""};
        }

        String[] rawValues = searchValue.split(",");
        ArrayList<String> values = new ArrayList<>();
        for (String rawValue : rawValues) {
            String value = rawValue.trim();
            if (value.isEmpty()) {
                continue;
            }

            boolean duplicate = false;
            for (String existingValue : values) {
                if (existingValue.equalsIgnoreCase(value)) {
                    duplicate = true;
                    break;
                }
            }

            if (!duplicate) {
                values.add(value);
            }
        }

        if (values.isEmpty()) {
            return new String[]{""};
        }

        return values.toArray(new String[0]);
    }

    /**
     * Matches books whose title, description, search keywords, category name, age group,
     * book_id_type or dynemic_attributes.data contains the text, ignoring case, with every
     * condition joined by OR.
     */
    public ArrayList<Book> getSearchBook(String search, boolean isEngineTypeEnable) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Book> realmBooks;
        if (isEngineTypeEnable) {
            realmBooks = realm.where(Book.class).contains("book_title", search, Case.INSENSITIVE).or().contains("book_desc", search, Case.INSENSITIVE).
                    or()
                    .contains("search_keywords", search,Case.INSENSITIVE)
                    .or()
                    .contains("category_name", search,Case.INSENSITIVE)
                    .or()
                    .contains("age_group", search,Case.INSENSITIVE)
                    .or()
                    .contains("book_id_type", search,Case.INSENSITIVE)
                    .or().contains("dynemic_attributes.data", search, Case.INSENSITIVE).findAll();
        } else {

            // Without the engine-type flag, the text matches are queried again and narrowed to
            // book_engine_type exactly "1". The second where keeps this condition from being OR'ed
            // into the chain.
            realmBooks = realm.where(Book.class).contains("book_title", search, Case.INSENSITIVE).or().contains("book_desc", search, Case.INSENSITIVE).
                    or()
                    .contains("search_keywords", search,Case.INSENSITIVE)
                    .or()
                    .contains("category_name", search,Case.INSENSITIVE)
                    .or()
                    .contains("age_group", search,Case.INSENSITIVE)
                    .or()
                    .contains("book_id_type", search,Case.INSENSITIVE)
                    .or().contains("dynemic_attributes.data", search, Case.INSENSITIVE)
                    .findAll().where().equalTo("book_engine_type", "1").findAll();
        }

        // Sorting runs after the optional narrowing, so both branches return the newest first.
        realmBooks = realmBooks.sort("date_published", Sort.DESCENDING);

        // We need to convert the managed copy of the book to an unmanaged one
        ArrayList<Book> books = bookListFrom(realmBooks);
        realm.close();
        return books;
    }
    public interface FirebaseNewBookListener {
        ArrayList<Book> onDataFound(boolean status, ArrayList<Book> bookArrayList);
    }

    /**
     * A null or empty list returns an empty result without opening Realm. Each entry is resolved
     * by book id; missing books are skipped, and an exception ends the loop while keeping the
     * books found so far.
     */
    private ArrayList<Book> getMonthlyBook(ArrayList<MonthlyBook> monthlyBookList) {
        Realm realm = null;
        ArrayList<Book> books = new ArrayList<>();
        if (monthlyBookList != null && monthlyBookList.size() > 0) {
            realm = Realm.getDefaultInstance();
            try {
                for (MonthlyBook monthlyBook : monthlyBookList) {
                    Book realmBook =
                            realm.where(Book.class).equalTo("book_id", monthlyBook.getBookId()).findFirst();
                    if (realmBook != null) {
                        // The event name and date are written onto the detached copy only, so the
                        // stored book keeps its own featured category and purchase date.
                        Book detachedBook = realm.copyFromRealm(realmBook);
                        detachedBook.setFeatured_category(monthlyBook.getEvent_name());
                        detachedBook.setDate_purchased(monthlyBook.getDate());
                        books.add(detachedBook);
                    }
                }
            } catch (Exception e) {
                System.out.println("error while adding monthly books: " + e.getMessage());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        return books;
    }
}

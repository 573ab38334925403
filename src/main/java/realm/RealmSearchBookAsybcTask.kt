/*
 * Loads Book records from the default Realm on a background thread and hands the resulting list to
 * a ChildApiCallback on the main thread. doInBackground calls loadBooks, which calls
 * getBooksRealmFor, and that method picks one of three paths: a word-by-word sentence search, the
 * monthly list, or a key/value query filtered by engine type. Results are turned into Book objects
 * by bookListFrom or MyListBookLoaderAsyncTask.bookFrom before the Realm instance that read them
 * is closed. The constructor arguments alone decide the path, because the strings passed to
 * execute are ignored.
 */
package realm

import android.content.Context
import android.os.AsyncTask

import callbacks.ChildApiCallback

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.lang.reflect.Type

import model.MonthlyBook

import gardevan.skc.com.backend.model.Book

/**
 * isFromSearch takes priority over isMonthly. searchKey and engineType are read only on the
 * key/value path, isEngineTypeEnable only on the search path, and monthlyBooks only on the monthly
 * path.
 */
class RealmSearchBookAsybcTask(
    context: Context,
    childApiCallback: ChildApiCallback,
    resType: String?,
    searchKey: String?,
    searchValue: String?,
    engineType: String?,
    isFromSearch: Boolean,
    isEngineTypeEnable: Boolean,
    isMonthly: Boolean,
    monthlyBooks: ArrayList<MonthlyBook>?
) : AsyncTask<String, String, ArrayList<Book>>() {
    private val childApiCallback: ChildApiCallback
    private val resType: String?
    private var errorMessage: String? = null
    private val searchKey: String?
    private val searchValue: String?
    private val engineType: String?
    private val isFromSearch: Boolean
    private val isEngineTypeEnable: Boolean
    private val isMonthly: Boolean
    private val mContext: Context
    private val monthlyBooks: ArrayList<MonthlyBook>?
    protected override fun doInBackground(vararg strings: String): ArrayList<Book>? {
        val libraryList: ArrayList<Book> = ArrayList<Book>()

        return loadBooks(searchKey, searchValue, engineType, isFromSearch, isEngineTypeEnable)
    }

    /**
     * Runs on the main thread after doInBackground, and passes resType as both the first and the
     * last argument.
     */
    override fun onPostExecute(libraryList: ArrayList<Book>?) {
        super.onPostExecute(libraryList)
        childApiCallback.dataCallBack(resType, errorMessage, libraryList, resType)
    }

    /**
     * Both branches return the same list, so an empty result reaches the callback as an empty
     * list, not as null.
     */
    fun loadBooks(
        searchKey: String?,
        searchValue: String?,
        engineType: String?,
        isFromSearch: Boolean,
        isEngineTypeEnable: Boolean
    ): ArrayList<Book>? {
        val realmLibraryList: ArrayList<Book> =
            getBooksRealmFor(searchKey, searchValue, engineType, isFromSearch, isEngineTypeEnable)

        if (realmLibraryList.size > 0) {
            return realmLibraryList
        } else if (realmLibraryList.size == 0) {
            return realmLibraryList
        }
        return null
    }

    private fun getBooksRealmFor(
        queryParameterKey: String?,
        queryParameterValue: String?,
        engineType: String?,
        isFromSearch: Boolean,
        isEngineTypeEnable: Boolean
    ): ArrayList<Book> {
        // The key/value query is used only when isFromSearch and isMonthly are both false.
        return if (isFromSearch) {
            getSearchBooksForSentence(queryParameterValue, isEngineTypeEnable)
        } else if (isMonthly) {
            getMonthlyBook(monthlyBooks)
        } else getBooks(queryParameterKey, queryParameterValue, engineType)
    }

    private fun getBooks(
        queryParameterKey: String?,
        queryParameterValue: String?,
        engineType: String?
    ): ArrayList<Book> {
        var booklist: RealmResults<Book>
        val realm = Realm.getDefaultInstance()
        // The key new_resources ignores searchValue and returns the 50 newest books whose
        // book_engine_type contains engineType.
        if (queryParameterKey == "new_resources") {
            booklist = realm.where(Book::class.java)
                .contains("book_engine_type", engineType)
                .sort("date_published", Sort.DESCENDING)
                .limit(50)
                .findAll()
        } else {
            // Any other key is used as a field name and matched by substring against searchValue,
            // with the same engine-type filter.
            booklist = realm.where(Book::class.java)
                .contains(queryParameterKey, queryParameterValue)
                .contains("book_engine_type", engineType)
                .findAll()
            booklist = booklist.sort("date_published", Sort.DESCENDING)
        }
        // The conversion finishes before realm.close(), because also runs only after bookListFrom
        // has read the results.
        return bookListFrom(booklist).also { realm.close() }
    }

    /**
     * Does a case-insensitive substring match of one term across four fields, and any one field
     * matching is enough. When isEngineTypeEnable is false, the matches are narrowed to books
     * whose book_engine_type equals 1. Results come back newest first.
     */
    fun getSearchBook(stringToBeSearch: String?, isEngineTypeEnable: Boolean): ArrayList<Book> {
        var libraryLocalResults: RealmResults<Book>? = null
        val realm = Realm.getDefaultInstance()
        if (isEngineTypeEnable) {
            libraryLocalResults = realm.where(Book::class.java)
                .contains("search_keywords", stringToBeSearch, Case.INSENSITIVE)
                .or()
                .contains("category_name", stringToBeSearch, Case.INSENSITIVE)
                .or()
                .contains("age_group", stringToBeSearch, Case.INSENSITIVE)
                .or()
                .contains("book_id_type", stringToBeSearch, Case.INSENSITIVE)
                .findAll()
        } else {
            libraryLocalResults = realm.where(Book::class.java)
                .contains("search_keywords", stringToBeSearch, Case.INSENSITIVE)
                .or()
                .contains("category_name", stringToBeSearch, Case.INSENSITIVE)
                .or()
                .contains("age_group", stringToBeSearch, Case.INSENSITIVE)
                .or()
                .contains("book_id_type", stringToBeSearch, Case.INSENSITIVE)
                .findAll()
                .where()
                .equalTo("book_engine_type", "1")
                .findAll()
        }
        libraryLocalResults = libraryLocalResults!!.sort("date_published", Sort.DESCENDING)
        return bookListFrom(libraryLocalResults).also { realm.close() }
    }

    /**
     * Works like getSearchBook, but matches only on book_title.
     */
    private fun getSearchBooksForTitle(stringToBeSearch: String?, isEngineTypeEnable: Boolean): ArrayList<Book> {
        var libraryLocalResults: RealmResults<Book>?
        val realm = Realm.getDefaultInstance()
        if (isEngineTypeEnable) {
            libraryLocalResults = realm.where(Book::class.java)
                .contains("book_title", stringToBeSearch, Case.INSENSITIVE)
                .findAll()
        } else {
            libraryLocalResults = realm.where(Book::class.java)
                .contains("book_title", stringToBeSearch, Case.INSENSITIVE)
                .findAll()
                .where()
                .equalTo("book_engine_type", "1")
                .findAll()
        }
        libraryLocalResults = libraryLocalResults!!.sort("date_published", Sort.DESCENDING)
        return bookListFrom(libraryLocalResults).also { realm.close() }
    }

    private fun getSearchBooksForSentence(stringToBeSearch: String?, isEngineTypeEnable: Boolean): ArrayList<Book> {
        // Splits on single spaces, so doubled spaces produce empty strings, which are skipped
        // because the stop-word list contains the empty string. A null input throws here.
        val arrSearch: Array<String> = stringToBeSearch!!.split(" ").toTypedArray()
        val listSearch: ArrayList<Book> = ArrayList<Book>()
        val listTitle: ArrayList<Book> = ArrayList<Book>()
        // i always equals the index of one, so arrSearch[i] is the current word.
        var i = 0
        for (one in arrSearch) {
            val stopWords = arrayOf(
                "i",
                "me",
                "he",
                "she",
                "herself",
                "you",
                "it",
                "that",
                "they",
                "each",
                "few",
                "many",
                "who",
                "whoever",
                "whose",
                "someone",
                "everybody",
                "above",
                "across",
                "against",
                "along",
                "among",
                "around",
                "at",
                "before",
                "behind",
                "below",
                "beneath",
                "beside",
                "between",
                "by",
                "down",
                "from",
                "in",
                "into",
                "near",
                "of",
                "off",
                "on",
                "to",
                "toward",
                "under",
                "upon",
                "with",
                "within",
                "and",
                "but",
                "or",
                "nor",
                "for",
                "so",
                "yet",
                "a",
                "an",
                "the",
                "we",
                "is",
                "are",
                "was",
                "were",
                "am",
                ""
            )
            // Words are compared in lower case, so "The" and "AND" are skipped just like "the" and
            // "and".
            val stopWord: String = one.lowercase()
            if (!stopWords.contains(stopWord)) {
                val libraryResults: ArrayList<Book> = getSearchBook(arrSearch[i], isEngineTypeEnable)
                val libraryTitle: ArrayList<Book> = getSearchBooksForTitle(arrSearch[i], isEngineTypeEnable)
                // Results are appended word by word, so a book that matches several words appears
                // several times until the deduplication below.
                listSearch.addAll(libraryResults)
                listTitle.addAll(libraryTitle)
            }
            i++
        }
        // Move all titles that match to the top
        if (listTitle.isNotEmpty()) {
            listSearch.addAll(0, listTitle)
            // Books whose title contains the whole search string, not just one word, are copied
            // again to the very front. For "red fox", a book titled "The Red Fox" ends up ahead of
            // one that only matched "fox".
            val listTopTitles: ArrayList<Book> = ArrayList<Book>()
            for (book in listSearch) {
                if (book.book_title!!.contains((stringToBeSearch)!!, ignoreCase = true)) listTopTitles.add(book)
            }
            listSearch.addAll(0, listTopTitles)
        }

        // Create new list with unique items
        val listClean: ArrayList<Book> = ArrayList<Book>()
        val uniqueIds: HashSet<String?> = HashSet<String?>()
        for (book in listSearch) {
            // HashSet.add returns false for a book_id it has already seen, so only the first,
            // highest-placed copy is kept.
            if (uniqueIds.add(book.getBook_id())) listClean.add(book)
        }
        return orderBooksWithTitle(listClean, stringToBeSearch)
    }

    /**
     * Partitions the books by where the full search string appears: title matches first, then
     * description, then keywords, then the rest, and each group keeps its input order. book_title,
     * book_desc and search_keywords must be non-null for any book that reaches them, or this
     * throws.
     */
    private fun orderBooksWithTitle(bookList: ArrayList<Book>, searchString: String?): ArrayList<Book> {
        val notMatch: ArrayList<Book> = ArrayList<Book>()
        val sortList: ArrayList<Book> = ArrayList<Book>()
        val descriptionMatch: ArrayList<Book> = ArrayList<Book>()
        val keyWordsMatch: ArrayList<Book> = ArrayList<Book>()
        for (book in bookList) {
            if ((book.book_title)!!.contains((searchString)!!, ignoreCase = true)) {
                sortList.add(book)
            } else if ((book.book_desc)!!.contains((searchString)!!, ignoreCase = true)) {
                descriptionMatch.add(book)
            } else if ((book.search_keywords)!!
                    .contains((searchString)!!, ignoreCase = true)
            ) {
                keyWordsMatch.add(book)
            } else {
                notMatch.add(book)
            }
        }
        sortList.addAll(descriptionMatch)
        sortList.addAll(keyWordsMatch)
        sortList.addAll(notMatch)
        return sortList
    }

    /**
     * A null or empty list returns an empty result without opening Realm. Each entry gets its own
     * transaction, and ids with no stored book are skipped.
     */
    private fun getMonthlyBook(monthlyBooks: ArrayList<MonthlyBook>?): ArrayList<Book> {
        val assignedBooks = ArrayList<Book>()
        if (monthlyBooks != null && monthlyBooks.size > 0) {
            val realm = Realm.getDefaultInstance()
            for (monthlyBook in monthlyBooks) {
                realm.beginTransaction()
                val book = realm.where(Book::class.java).equalTo("book_id", monthlyBook.bookId).findFirst()
                if (book != null) {
                    try {
                        // The book is still managed by Realm, so these setters change the stored
                        // record when the transaction commits.
                        book.setFeatured_category(monthlyBook.event_name)
                        book.setDate_purchased(monthlyBook.date)
                        assignedBooks.add(MyListBookLoaderAsyncTask.bookFrom(book))
                    } catch (e: Exception) {
                        println("error while adding monthly books$e")
                    }
                }
                realm.commitTransaction()
            }
            realm.close()
        }
        return assignedBooks
    }

    companion object {
        /**
         * copyFromRealm produces unmanaged copies, and the Gson round trip then builds new Book
         * instances from their JSON. The TypeToken asks Gson for an ArrayList, which the final
         * cast depends on.
         */
        fun bookListFrom(booklist: RealmResults<Book>?): ArrayList<Book> {
            // Realm counts instances per thread, so closing this one does not close the caller's
            // instance, and booklist stays readable for the caller.
            val realm = Realm.getDefaultInstance()
            val jsonBookString = Gson().toJson(realm.copyFromRealm(booklist))
            val gson = GsonBuilder().create()
            val bookListCollectionType: Type = object : TypeToken<ArrayList<Book?>>() {}.type
            val libraryList = gson.fromJson<Collection<Book>>(jsonBookString, bookListCollectionType)
            realm.close()
            return libraryList as ArrayList<Book>
        }
    }

    /**
     * Only copies arguments into fields; no query runs until the task is executed.
     */
    init {
        this.childApiCallback = childApiCallback
        this.resType = resType
        mContext = context
        this.searchKey = searchKey
        this.searchValue = searchValue
        this.engineType = engineType
        this.isFromSearch = isFromSearch
        this.isEngineTypeEnable = isEngineTypeEnable
        this.isMonthly = isMonthly
        this.monthlyBooks = monthlyBooks
    }
}

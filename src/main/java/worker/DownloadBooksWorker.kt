/*
 * Syncs locally stored books with a remote storage bucket by comparing a downloaded table of
 * per-book update dates against the table saved by the previous run. doWork starts the dates
 * download; its success listener diffs the two tables, deletes changed or removed books from Realm
 * on an IO coroutine, and starts a chain that downloads, unzips and upserts each new or changed
 * book one at a time. Each book's listener calls makeNextCall, which advances the shared index
 * until the list is used up. renameAndUpdateFile then keeps the new dates file as the saved copy,
 * stores the date in preferences and broadcasts the result.
 */
package worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import unzip.DecompressZip
import utils.CatchExceptionUtil

/**
 * Results are reported to the app through broadcast actions, not through the WorkManager result.
 */
@Suppress("PrivatePropertyName", "CascadeIf", "unused")
class DownloadBooksWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Position in the current book id list. It is shared by addBooksToRealm, makeNextCall and the
     * download failure listener, so only one chain may run at a time.
     */
    private var index: Int = 0
    private val TAG = "BooksWorker"
    /**
     * Folder under filesDir that holds the downloaded zips and the dates file kept from earlier
     * runs.
     */
    var APP_BOOKS_DIRECTORY = "/BookZips/"

    private val BOOK_INFO_LAST_UPDATED_DATES_JSON = "book-info-last-updated-dates.json"
    private val BOOK_INFO_LAST_UPDATED_DATES_JSON_ZIP = "book-info-last-updated-dates.zip"
    private val NEW_BOOK_INFO_LAST_UPDATED_DATES_JSON = "new_book-info-last-updated-dates.json"
    private val OLD_BOOK_INFO_LAST_UPDATED_DATES_JSON = "old_book-info-last-updated-dates.json"
    private var lastUpdatedDate = ""
    /**
     * Returns success as soon as the dates download has been started. Later failures in the
     * listeners show up only as broadcasts.
     */
    override fun doWork(): Result {
        return try {
            // A missing input value becomes the text "null" through toString.
            lastUpdatedDate = inputData.getString("lastUpdatedDate").toString()
            downloadBookInfoLastUpdatedDatesJsonFile(lastUpdatedDate)
            Result.success()
        } catch (exception: Exception) {
            Result.failure()
        }
    }

    /**
     * Reads the saved dates table before the download, so the diff compares the previous run's
     * state with the fresh one from storage.
     */
    private fun downloadBookInfoLastUpdatedDatesJsonFile(lastUpdatedDate: String) {

        val storage: FirebaseStorage = FirebaseStorage.getInstance()
        val storageRef: StorageReference =
            storage.reference.child(BOOK_INFO_LAST_UPDATED_DATES_JSON_ZIP)
        val books = File(context.filesDir.absolutePath + APP_BOOKS_DIRECTORY)
        if (!books.exists()) {
            books.mkdirs()
        }
        val localFile = File(books, BOOK_INFO_LAST_UPDATED_DATES_JSON_ZIP)

        val destinationOldFileDownloaded =
            File(context.filesDir.absolutePath, OLD_BOOK_INFO_LAST_UPDATED_DATES_JSON)

        // Stays null when neither saved copy exists or neither parses as JSON.
        var savedJsonToMap: Map<String, String>?

        savedJsonToMap = if (File(
                books,
                BOOK_INFO_LAST_UPDATED_DATES_JSON
            ).exists()
        ) getJsonToMapConverter(
            File(context.filesDir.absolutePath + APP_BOOKS_DIRECTORY + BOOK_INFO_LAST_UPDATED_DATES_JSON),
            APP_BOOKS_DIRECTORY + BOOK_INFO_LAST_UPDATED_DATES_JSON
        ) else null

        // A previously saved copy in the files root takes precedence
        if (destinationOldFileDownloaded.exists()) {
            savedJsonToMap = getJsonToMapConverter(
                File(context.filesDir.absolutePath + "/" + OLD_BOOK_INFO_LAST_UPDATED_DATES_JSON),
                OLD_BOOK_INFO_LAST_UPDATED_DATES_JSON
            )
        }
        // Copied to a val so the success listener below captures a fixed map.
        val finalSavedMap = savedJsonToMap

        val fetchDataFromStorageFile: FileDownloadTask = storageRef.getFile(localFile)
        fetchDataFromStorageFile.addOnSuccessListener {
            // The fresh dates table is read from the files root after extraction.
            unZipDownLoadFile(BOOK_INFO_LAST_UPDATED_DATES_JSON_ZIP)

            val destination = File(
                context.filesDir.absolutePath + "/" + BOOK_INFO_LAST_UPDATED_DATES_JSON
            )
            val storageMap: Map<String, String>? =
                getJsonToMapConverter(destination, BOOK_INFO_LAST_UPDATED_DATES_JSON)
            if (storageMap != null) {
                if (finalSavedMap != null) {

                    // Deletion runs on its own coroutine, so this listener does not wait for it
                    // before starting the downloads.
                    CoroutineScope(Dispatchers.IO).launch {
                        val deletedBookIdMapList = getDeletedBookIdMap(finalSavedMap, storageMap)
                        deleteBooksFromRealm(deletedBookIdMapList)
                    }
                    // Books that are new or whose date changed are fetched again. Changed ids also
                    // appear in the delete list above.
                    val addedBookIdMapList: ArrayList<String> = getAddedBookIdMap(finalSavedMap, storageMap)
                    addBooksToRealm(lastUpdatedDate, addedBookIdMapList)

                } else {
                    // With no readable saved dates (as on a first run) every book in storage is new.
                    // The finished chain saves the dates as the old copy for the next run.
                    addBooksToRealm(lastUpdatedDate, getAddedBookIdMap(HashMap(), storageMap))
                }
            }

        }.addOnFailureListener { exception ->
            sendBroadcastMessage("all_books_fail_broadcast")
            Log.d("$TAG BookFail", "downloadZipFile EX$exception")
        }
    }


    /**
     * All deletions share one Realm transaction. An id with no matching Book is skipped, and an
     * empty list opens no Realm.
     */
    suspend fun deleteBooksFromRealm(bookIds: List<String>) {
        withContext(Dispatchers.IO) {
            if (bookIds.isNotEmpty()) {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { r: Realm ->
                        bookIds.forEach {
                            Log.e("BooksCleanup", "DELETED $it")
                            val book =
                                r.where(Book::class.java).equalTo("book_id", it).findFirst()
                            book?.deleteFromRealm()
                        }

                    }
                }
            }
        }

    }

    /**
     * Ends a sync chain. It clears the previous saved copy and the zip and dates file in BookZips,
     * then renames the fresh root dates file to the old_ name, which becomes the saved table on
     * the next run. The stored date and the finish broadcast depend only on the rename succeeding.
     */
    fun renameAndUpdateFile(lastUpdatedDate: String) {
        val rootDir = context.filesDir.absolutePath
        val dir = File(rootDir)
        if (File(dir, OLD_BOOK_INFO_LAST_UPDATED_DATES_JSON).exists()) {
            DecompressZip.deleteRecursive(File(dir, OLD_BOOK_INFO_LAST_UPDATED_DATES_JSON))
        }
        if (File(dir.path + APP_BOOKS_DIRECTORY + BOOK_INFO_LAST_UPDATED_DATES_JSON).exists()) {
            DecompressZip.deleteRecursive(File(dir.path + APP_BOOKS_DIRECTORY, BOOK_INFO_LAST_UPDATED_DATES_JSON))
        }
        if (File(dir.path + APP_BOOKS_DIRECTORY + BOOK_INFO_LAST_UPDATED_DATES_JSON_ZIP).exists()) {
            DecompressZip.deleteRecursive(File(dir.path + APP_BOOKS_DIRECTORY, BOOK_INFO_LAST_UPDATED_DATES_JSON_ZIP))
        }
        val from = File(dir, BOOK_INFO_LAST_UPDATED_DATES_JSON)
        val to = File(dir, OLD_BOOK_INFO_LAST_UPDATED_DATES_JSON)
        if (from.renameTo(to)) {
            println("$TAG File renamed successfully")
            UserPreference.getInstance(context).setLastUpdatedDate(lastUpdatedDate)
            sendBroadcastMessage("all_books_finish_broadcast")
        } else {
            println("$TAG Failed to rename file")
            sendBroadcastMessage("all_books_fail_broadcast")
        }
    }

    /**
     * Called after each book is handled. For a list of 3 it checks 0+2>3, 1+2>3 and 2+2>3, so it
     * fetches indices 1 and 2 and then finishes on the third call. With 1 book, the first call
     * sees 0+2>1 and finishes at once.
     */
    private fun makeNextCall(lastUpdatedDate: String, bookIds: ArrayList<String>) {

        try {
            if ((index++) + 2 > bookIds.size) {
                index = 0
                renameAndUpdateFile(lastUpdatedDate)
            } else {
                // Puts a short pause between successive storage requests.
                Thread.sleep(50)
                downloadBookZipFile(lastUpdatedDate, bookIds[index], bookIds)
            }
        } catch (ex: Exception) {
            CatchExceptionUtil.ExceptionSend(ex)
        }

    }

    /**
     * A null list does nothing. An empty list goes straight to renameAndUpdateFile, so the dates
     * file is still saved when nothing changed.
     */
    private fun addBooksToRealm(lastUpdatedDate: String, bookIds: ArrayList<String>?) {

        if (bookIds != null && bookIds.size > 0) {
            index = 0
            // Starts the chain at the first id. Each later id is reached only through
            // makeNextCall.
            downloadBookZipFile(lastUpdatedDate, bookIds[0], bookIds)
        } else if (bookIds != null && bookIds.size == 0) {
            renameAndUpdateFile(lastUpdatedDate)
        }
    }


    /**
     * Downloads BookJSONs/<id>.zip into BookZips, replacing any earlier zip with that name, then
     * extracts and upserts it before moving on.
     */
    private fun downloadBookZipFile(lastUpdatedDate: String, bookId: String, bookIds: ArrayList<String>?) {

        val storage: FirebaseStorage = FirebaseStorage.getInstance()
        val storageRef: StorageReference = storage.reference.child("BookJSONs/$bookId.zip")
        val books = File(context.filesDir.absolutePath + APP_BOOKS_DIRECTORY)
        if (!books.exists()) {
            books.mkdirs()
        }
        val localFile = File(books, "$bookId.zip")

        if (localFile.exists()) {
            DecompressZip.deleteRecursive(File(books, "$bookId.zip"))
        }
        val fetchDataFromStorageFile: FileDownloadTask = storageRef.getFile(localFile)
        fetchDataFromStorageFile.addOnSuccessListener {
            try {
                Log.d("$TAG book_json.zip", bookId + " success")
                unZipDownLoadFile("$bookId.zip")
                jsonToJavaObjectConvertAndUpdateRealm(File(context.filesDir.absolutePath + "/" + bookId + ".json"))
                makeNextCall(lastUpdatedDate, bookIds!!)
            } catch (e: Exception) {
                // A missing or unparsable book JSON, or a failed Realm update, ends the chain. No
                // further books are fetched and the dates file is not renamed.
                Log.d("$TAG BookFail", "downloadZipFile $e")
                sendBroadcastMessage("all_books_fail_broadcast")
            }
        }.addOnFailureListener { exception ->
            // Skip a book that failed to download and continue with the rest
            if (bookIds != null && bookIds.size != 0 && index + 1 <= bookIds.size) {
                makeNextCall(lastUpdatedDate, bookIds)
            } else {
                sendBroadcastMessage("all_books_fail_broadcast")
                Log.d("$TAG BookFail", "downloadZipFile EX$exception")
            }
        }

    }


    /**
     * Parses one book JSON with Gson and upserts it by primary key in its own transaction. The
     * JSON file is deleted only after the commit. A missing file, a null parse result or a null
     * book_id is skipped without error.
     */
    @Throws(FileNotFoundException::class)
    fun jsonToJavaObjectConvertAndUpdateRealm(destination: File) {
        if (destination.exists()) {
            val book1: Book? = BufferedReader(FileReader(destination)).use { bufferedReader ->
                Gson().fromJson(bufferedReader, object : TypeToken<Book?>() {}.type)
            }
            // Delete book json
            if (book1 != null && book1.book_id != null) {

                val realm = Realm.getDefaultInstance()
                realm.beginTransaction()
                realm.copyToRealmOrUpdate(book1)
                realm.commitTransaction()
                realm.close()
                DecompressZip.deleteRecursive(File(context.filesDir.absolutePath + "/" + book1.book_id + ".json"))
            }
        }

    }

    /**
     * Lists saved ids whose date changed or that storage no longer has. For saved {a:1, b:2, c:3}
     * and storage {a:1, b:5, d:4} it returns [b, c].
     */
    internal fun getDeletedBookIdMap(
        savedJsonToMap: Map<String, String>,
        storageMap: Map<String, String>
    ): ArrayList<String> {

        val localBookIds = arrayListOf<String>()
        val r = savedJsonToMap.keys
        var key = ""
        for (value in r) {
            key = value
            if (storageMap.containsKey(key)) {
                if (storageMap[key] != savedJsonToMap[key]) {
                    localBookIds.add(key)
                }
            } else {
                localBookIds.add(key)
            }
        }
        return localBookIds
    }

    /**
     * Lists storage ids that are absent from the saved table or have a different date. With the
     * example above it returns [b, d]. An empty saved map returns every storage id.
     */
    private fun getAddedBookIdMap(
        savedJsonToMap: Map<String, String>,
        storageMap: Map<String, String>
    ): ArrayList<String> {

        val localBookIds = arrayListOf<String>()
        var key = ""
        val r = storageMap.keys
        for (value in r) {
            key = value
            if (savedJsonToMap.isNotEmpty()) {
                if (savedJsonToMap.containsKey(key)) {
                    if (savedJsonToMap[key] != storageMap[key]) {
                        localBookIds.add(key)
                    }
                } else {
                    localBookIds.add(key)
                }
            } else {
                localBookIds.add(key)
            }
        }
        return localBookIds
    }


    /**
     * Returns null when the file is unreadable or not a JSON object. readFromFile gives "" for a
     * missing file, and JSONObject("") then throws the caught JSONException.
     */
    private fun getJsonToMapConverter(
        destination: File?,
        fileName: String
    ): Map<String, String>? {
        val jsonString: String = readFromFile(destination)
        var jsonStringToMap: Map<String, String>? = null
        // Throws if destination is null.
        if (destination!!.exists()) {
            try {
                jsonStringToMap = jsonToMap(JSONObject(jsonString))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return jsonStringToMap
    }

    /**
     * Lines are joined without separators, which keeps JSON content valid. Any read error yields
     * an empty string.
     */
    private fun readFromFile(fileName: File?): String {
        try {
            FileInputStream(fileName).use { inputStream ->
                val stringBuilder = java.lang.StringBuilder()
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var receiveString: String?
                while (bufferedReader.readLine().also { receiveString = it } != null) stringBuilder.append(
                    receiveString
                )
                return stringBuilder.toString()
            }
        } catch (e: FileNotFoundException) {
            Log.d("$TAG error", e.localizedMessage)
        } catch (e: IOException) {
            Log.d("$TAG error", e.localizedMessage)
        }
        return ""
    }

    /**
     * The intent has only an action and no target, so any receiver registered for that action gets
     * it.
     */
    private fun sendBroadcastMessage(actionType: String) {
        val intent = Intent()
        intent.action = actionType
        context.sendBroadcast(intent)
    }

    /**
     * If constructing DecompressZip throws, the error is logged and nothing is extracted.
     */
    private fun unZipDownLoadFile(filename: String) {
        var decompress: DecompressZip? = null
        try {
            decompress = DecompressZip(
                filename,
                context.filesDir.absolutePath, null, context
            )
        } catch (ex: java.lang.Exception) {
            Log.d(filename, "$TAG DecompressZip $ex")
        }
        if (decompress != null) {
            decompress.unzip(context)
        }
    }

    /**
     * Returns an empty map for JSONObject.NULL.
     */
    fun jsonToMap(json: JSONObject): Map<String, String> {
        var retMap: Map<String, String> = HashMap()

        if (json !== JSONObject.NULL) {
            retMap = toMap(json)
        }
        return retMap
    }

    /**
     * Every value is turned into text, so a numeric date 1700 becomes "1700" and a nested object
     * becomes its JSON text. Date changes are detected by comparing these strings.
     */
    fun toMap(`object`: JSONObject): Map<String, String> {
        val map = HashMap<String, String>()
        val keysItr: Iterator<String> = `object`.keys()
        while (keysItr.hasNext()) {
            val key = keysItr.next()
            val value: String? = `object`.get(key).toString()
            // The first value for a key is kept; later repeats are only logged.
            if (!map.containsKey(key))
                map[key] = value!!
            else
                Log.d("duplicate-key", key)
        }
        return map
    }
}

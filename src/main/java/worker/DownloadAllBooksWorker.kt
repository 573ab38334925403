/*
 * Refreshes the local book catalog in the background. doWork starts two Firebase Storage downloads
 * into a folder under the app's files directory, then blocks on a two-count latch until both task
 * listeners have reported. After the first archive is unpacked, a JSON array of books read from
 * the files directory replaces the contents of the default Realm, and the date from the work input
 * is saved to the user preferences. The second archive is unpacked and its JSON file is renamed
 * with an old_ prefix. Outcomes go out as broadcasts, and any failed download makes the work
 * retry.
 */
package worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.util.concurrent.CountDownLatch
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import unzip.DecompressZip

class DownloadAllBooksWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    private val TAG = "AllBooksWorker"
    private val ALL_BOOK_ZIP = "AllBooks.json"
    private val UNZIP_ALL_BOOK_ZIP = "AllBooks.zip"
    private var APP_BOOKS_DIRECTORY = "/BookZips/"
    private var lastUpdatedDate: String = ""
    /** Each of the two downloads counts this down when its listener is done. */
    private val downloadsDone = CountDownLatch(2)
    /**
     * Set from listener threads and read in doWork only after the latch await, which makes those
     * writes visible there.
     */
    private var downloadFailed = false
    override fun doWork(): Result {
        lastUpdatedDate = inputData.getString("lastUpdatedDate").toString()
        downloadZipFile(lastUpdatedDate)
        downloadBookInfoLastUpdatedDatesJsonFile()
        // Both downloads finish later in their listeners (broadcasts tell the app the outcome), so
        // the result waits for them, and a failed one is run again later.
        downloadsDone.await()
        // A retry reruns the whole worker, so both files are fetched again even if only one
        // download failed.
        return if (downloadFailed) Result.retry() else Result.success()
    }

    private fun downloadZipFile(lastUpdatedDate: String) {
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference.child(UNZIP_ALL_BOOK_ZIP)

        /* create a directory if it does not exists */
        val directoryBooks =
            File("${context.filesDir.absolutePath}${APP_BOOKS_DIRECTORY}")
        if (!directoryBooks.exists()) {
            directoryBooks.mkdirs()
        }
        val file = File(directoryBooks, UNZIP_ALL_BOOK_ZIP)
        // An earlier copy is removed before the fetch, so getFile writes a fresh file.
        if (file.exists()) {
            DecompressZip.deleteRecursive(File(directoryBooks, UNZIP_ALL_BOOK_ZIP))
        }

        val metadata = storageRef.getFile(file)
        // Task listeners added without an executor run on the main thread, so they can count down
        // while doWork waits on the worker thread.
        metadata.addOnSuccessListener {
            try {
                unZipDownLoadFile(UNZIP_ALL_BOOK_ZIP)
                jsonToArrayListConvertAndUpdateRealm(
                    File(context.filesDir.absolutePath + "/" + ALL_BOOK_ZIP),
                    lastUpdatedDate
                )
                // The finish broadcast is sent only after the Realm update. A file that is
                // missing or does not parse, or a failed Realm update, is reported as a failure.
                sendBroadcastMessage("all_books_finish_broadcast")
            } catch (e: Exception) {
                Log.i("$TAG AllBooksFail", "downloadZipFile $e")
                downloadFailed = true
                sendBroadcastMessage("all_books_fail_broadcast")
            }
            // Reached on both the success path and the caught-failure path, so this listener
            // counts down exactly once.
            downloadsDone.countDown()
        }.addOnFailureListener { exception ->
            downloadFailed = true
            sendBroadcastMessage("all_books_fail_broadcast")
            Log.i("$TAG AllBooksFail", "downloadZipFile EX$exception")
            downloadsDone.countDown()
        }
    }

    private fun unZipDownLoadFile(filename: String) {
        var decompressZip: DecompressZip? = null
        try {
            decompressZip = DecompressZip(
                filename,
                context.filesDir.absolutePath,
                null,
                context
            )
        } catch (e: java.lang.Exception) {
            // A failure to create the unzipper is broadcast here and then swallowed, so callers
            // carry on as if unpacking had run; exceptions from unzip itself reach the caller.
            sendBroadcastMessage("all_books_fail_broadcast")
            Log.i("$TAG AllBooksFail", "DecompressZip $e")
            return
        }

        decompressZip!!.unzip(context)
    }

    @Throws(FileNotFoundException::class)
    fun jsonToArrayListConvertAndUpdateRealm(destination: File, lastUpdatedDate: String) {
        // A missing file returns without error and leaves Realm and the saved date untouched.
        if (destination.exists()) {
            val gson = Gson()
            // use closes the reader even when parsing throws. For an empty file fromJson returns
            // null and the cast then throws, which the catch in downloadZipFile turns into a
            // failure.
            BufferedReader(FileReader(destination)).use { reader ->
                loadBooks(
                    gson.fromJson(reader, object : TypeToken<ArrayList<Book>>() {}.type) as ArrayList<Book>,
                    lastUpdatedDate
                )
            }

        }
    }


    fun loadBooks(list: ArrayList<Book>, lastUpdatedDate: String) {
        val realmDefault: Realm = Realm.getDefaultInstance()
        realmDefault.beginTransaction()
        // deleteAll empties every object type in the default Realm, not only books. The insert
        // runs in the same transaction, so readers see either the old contents or the new ones.
        realmDefault.deleteAll()
        realmDefault.copyToRealmOrUpdate(list)

        realmDefault.commitTransaction()
        realmDefault.close()
        // Stored only after the commit, so an update that throws keeps the previous date.
        UserPreference.getInstance(context).lastUpdatedDate = lastUpdatedDate
    }

    /**
     * Only the action is set; receivers tell finish from fail by the action string alone.
     */
    private fun sendBroadcastMessage(actionType: String) {
        val intent = Intent()
        intent.action = actionType
        context.sendBroadcast(intent)
    }

    private fun downloadBookInfoLastUpdatedDatesJsonFile() {
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference.child("book-info-last-updated-dates.zip")

        /* create a directory if it does not exists */
        val directoryBooks =
            File("${context.filesDir.absolutePath}${APP_BOOKS_DIRECTORY}")
        if (!directoryBooks.exists()) {
            directoryBooks.mkdirs()
        }
        val destination = File(directoryBooks, "book-info-last-updated-dates.zip")

        val metadata = storageRef.getFile(destination)
        metadata.addOnSuccessListener {
            unZipDownLoadFile("book-info-last-updated-dates.zip")
            val lastFile: File = File(
                context.filesDir.absolutePath,
                "book-info-last-updated-dates.json"
            )
            val newOldFileFile: File = File(
                context.filesDir.absolutePath,
                "old_book-info-last-updated-dates.json"
            )
            // renameTo reports failure by returning false rather than throwing, and that result is
            // only printed, so the worker still counts as successful.
            val flag: Boolean = lastFile.renameTo(newOldFileFile)
            if (flag) {
                println("$TAG File renamed successfully")
            } else {
                println("$TAG Failed to rename file")
            }
            Log.i("$TAG BookLastUpdatedDateJson", "download success")
            // The failure listener below counts down in the other case, so this download also
            // releases the latch once.
            downloadsDone.countDown()
        }.addOnFailureListener { exception ->
            downloadFailed = true
            sendBroadcastMessage("all_books_fail_broadcast")
            Log.i("$TAG BookFail", "downloadZipFile EX$exception")
            downloadsDone.countDown()
        }
    }


}

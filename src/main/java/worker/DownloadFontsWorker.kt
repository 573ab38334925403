/*
 * Fetches one fonts archive from Firebase Storage in the background, unpacks it into the app's
 * files directory and records which font update was applied. doWork passes the requested update
 * date to downloadZipFile, which clears any old archive, starts the download and hands the file to
 * unZipDownloadFile inside the success listener. The date is stored in UserPreference only after
 * the unpack returns true. The rest of the app learns the outcome only from a broadcast action,
 * because the worker's own Result is set before the download ends.
 */
package worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.SkcApplication
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import java.io.File
import pref.UserPreference
import unzip.DecompressZip

class DownloadFontsWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    private val FONTS_ZIP = "fonts.zip"
    /**
     * Subfolder of filesDir where the archive is kept before unpacking; the leading and trailing
     * slashes let it be appended straight onto an absolute path.
     */
    private val APP_BOOKS_DIRECTORY ="/BookZips/"

    override fun doWork(): Result {
        // The caller must supply this key; if it is absent, the !! below throws, the catch logs
        // it, and the work ends as failure with no broadcast.
        val lastFontsUpdatedDate = inputData.getString("lastFontsUpdatedDate")

        return try {
            downloadZipFile(lastFontsUpdatedDate!!)
            // Success only means the download was started; the listeners in downloadZipFile run
            // after this return, so a download error is reported by broadcast and never turns this
            // Result into failure.
            Result.success()
        } catch (e: Exception) {
            Log.e("DownloadFontsWorker","Error downloading fonts: ${e.message}", e)
            Result.failure()
        }
    }

    /**
     * Download the fonts of books from Firebase .
     */
    private fun downloadZipFile(lastFontsUpdatedDate: String) {
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        // The remote object is always Fonts/fonts.zip, so each run fetches the whole font set
        // again.
        val listRef = storageRef.child("Fonts/"+ FONTS_ZIP)
        val fontDir = File(applicationContext.getFilesDir().absolutePath + APP_BOOKS_DIRECTORY)
        if (!fontDir.exists()) fontDir.mkdirs()
        val fileName = FONTS_ZIP
        val fileName2 = File(fontDir.toString(), fileName)

        //If Present then Delete
        if(fileName2.exists()){
            // Removes an earlier run's archive so that getFile writes the new download to a fresh
            // file.
            DecompressZip.deleteRecursive(fileName2)
        }
        listRef.getFile(fileName2).addOnSuccessListener {
            // DecompressZip sends the fail broadcast for a failed unpack, and the previous date
            // stays, so the fonts are fetched again.
            if (!unZipDownloadFile(FONTS_ZIP)) return@addOnSuccessListener
            // The date is saved only after unzip returned true, so the stored value names only an
            // update whose unpack succeeded.
            UserPreference.getInstance(applicationContext)!!.setLastFontsUsedDate(lastFontsUpdatedDate)
            sendBroadcastMessage("book_fonts_finish_broadcast")
        }.addOnFailureListener {
            // Handle any errors
            sendBroadcastMessage("book_fonts_fail_broadcast")
            Log.e("DownloadFontsWorker","downloadZipFile failed: $it")
        }
    }

    /**
     * UnZipping the downloaded folder.
     * @param filename
     */
    private fun unZipDownloadFile(filename: String): Boolean {
        try {
            // Unpacking targets filesDir itself, one level above BookZips, and the archive is
            // passed by its bare name rather than a path.
            val outputPath: String = applicationContext.filesDir.absolutePath
            val decompressZip = DecompressZip(filename, outputPath, null,applicationContext)
            return decompressZip.unzip(SkcApplication.applicationContext)
        } catch (e: Exception) {
            Log.e("DownloadFontsWorker","DecompressZip error: $e")
            return false
        }
    }

    // Sends a broadcast with the given action to report the download result
    private fun sendBroadcastMessage(actionType:String) {
        // The intent carries only the action string, with no extras, so receivers learn which
        // outcome happened but nothing else.
        val intent = Intent(actionType)
        applicationContext.sendBroadcast(intent)
    }

    private fun startMyOwnForeground() {
        val NOTIFICATION_CHANNEL_ID = "my_channel_04"
        val channelName = "Book Fonts Download Service"
        val chan = NotificationChannel(
            NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = applicationContext.getSystemService(NotificationManager::class.java)
        if (manager != null) {
            manager.createNotificationChannel(chan)
        }
        val notificationBuilder =
            NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
        val notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.drawable.app_round_icon)
            .setContentTitle("Downloading Book Font")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        setForegroundAsync(createForegroundInfo(notification))
    }

    private fun createForegroundInfo(notification: Notification): ForegroundInfo {
        return ForegroundInfo(1, notification)
    }
}

/*
 * Finds a local MP3 for a book. It reuses an already-extracted file, extracts a ZIP that is
 * already on disk, or downloads the ZIP from Firebase Storage into filesDir/BookZips/ and then
 * extracts it. Every outcome goes to onComplete, with null for any failure. The cached paths call
 * back synchronously, while a download calls back from its Task listeners. Extraction deletes the
 * ZIP afterwards, whether it succeeds or fails.
 */
package Service

import android.content.Context
import android.util.Log
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

class ZipAudioExtractor(private val context: Context) {

    private val storage = FirebaseStorage.getInstance()

    companion object {
        private const val BOOK_ZIPS_NATIVE = "BookZipNative"
        private const val APP_BOOKS_DIRECTORY = "/BookZips/"
        private const val TAG = "ZipAudioExtractor"
    }

    /**
     * Downloads and extracts book audio from ZIP file
     * @param bookId The book identifier
     * @param onComplete Callback with local file path or null on failure
     */
    fun downloadAndExtractAudio(bookId: String, onComplete: (String?) -> Unit) {
        // A file counts as already extracted only if it sits at the fixed layout built by
        // getLocalAudioPath; in that case onComplete runs right away on the caller's thread.
        val localAudioPath = getLocalAudioPath(bookId)

        // Check if audio already exists locally
        if (File(localAudioPath).exists()) {
            Log.d(TAG, "Using local audio for $bookId: $localAudioPath")
            onComplete(localAudioPath)
            return
        }

        // Check if ZIP already downloaded
        val zipFilename = "${bookId}_V7.zip"
        // The ZIP name is bookId plus a fixed suffix, for example "abc" becomes "abc_V7.zip". The
        // same name is used for the local copy and the Storage object.
        val localZipPath = context.filesDir.absolutePath + APP_BOOKS_DIRECTORY + zipFilename
        val localZipFile = File(localZipPath)

        if (localZipFile.exists()) {
            Log.d(TAG, "Using existing ZIP for $bookId: $localZipPath")
            extractZipFile(zipFilename, bookId, onComplete)
        } else {
            Log.d(TAG, "Downloading ZIP for $bookId: $zipFilename")
            downloadZipFile(zipFilename, bookId, onComplete)
        }
    }

    private fun downloadZipFile(zipFilename: String, bookId: String, onComplete: (String?) -> Unit) {
        val storageRef = storage.reference
        // The remote object path is, for example, "BookZipNative/abc_V7.zip".
        val zipRef = storageRef.child("$BOOK_ZIPS_NATIVE/$zipFilename")

        // The parent directory must exist before getFile writes the local copy into it.
        val localDirectory = File(context.filesDir.absolutePath + APP_BOOKS_DIRECTORY)
        if (!localDirectory.exists()) {
            localDirectory.mkdirs()
        }

        val localZipFile = File(localDirectory, zipFilename)

        // Listeners added without an executor run on the main thread, so the extraction that
        // follows also runs there.
        zipRef.getFile(localZipFile)
            .addOnSuccessListener {
                Log.d(TAG, "ZIP download complete for $bookId")
                extractZipFile(zipFilename, bookId, onComplete)
            }
            .addOnFailureListener { exception ->
                Log.w(TAG, "ZIP download failed for $bookId: ${exception.message}")
                onComplete(null)
            }
    }

    /**
     * Unzips into the BookZips root itself, not into a per-book folder, so entry names set the
     * layout. For example, "abc/assets/books/abc.mp3" lands exactly where getLocalAudioPath looks.
     */
    private fun extractZipFile(zipFilename: String, bookId: String, onComplete: (String?) -> Unit) {
        try {
            val zipFilePath = context.filesDir.absolutePath + APP_BOOKS_DIRECTORY + zipFilename
            val destDirectory = File(context.filesDir, APP_BOOKS_DIRECTORY)
            if (!destDirectory.exists()) {
                destDirectory.mkdirs()
            }
            // The root is made canonical once so that every entry can be compared against the same
            // resolved path.
            val canonicalDestinationDirectory = destDirectory.canonicalFile

            // Holds the MP3 whose entry name contains bookId; if several match, the last one in
            // stream order wins.
            var audioPath: String? = null
            // Holds the first MP3 in stream order and is used only when no entry name contains
            // bookId.
            var firstAudioPath: String? = null

            FileInputStream(zipFilePath).use { fis ->
                ZipInputStream(fis).use { zis ->
                    var zipEntry = zis.nextEntry

                    while (zipEntry != null) {
                        Log.d(TAG, "Extracting: ${zipEntry.name}")

                        if (zipEntry.isDirectory) {
                            val dirPath = File(destDirectory, zipEntry.name)
                            if (isInsideTarget(canonicalDestinationDirectory, dirPath)) {
                                dirPath.mkdirs()
                            } else {
                                Log.w(TAG, "Skipping unsafe ZIP directory: ${zipEntry.name}")
                            }
                        } else {
                            val file = File(destDirectory, zipEntry.name)
                            // An entry that resolves outside the root, for example through "../",
                            // is skipped. The entry must be closed and the stream advanced before
                            // continue, or the loop would see the same entry again.
                            if (!isInsideTarget(canonicalDestinationDirectory, file)) {
                                Log.w(TAG, "Skipping unsafe ZIP entry: ${zipEntry.name}")
                                zis.closeEntry()
                                zipEntry = zis.nextEntry
                                continue
                            }
                            file.parentFile?.mkdirs()

                            try {
                                FileOutputStream(file).use { bos ->
                                    val bytesIn = ByteArray(1024)
                                    var read: Int
                                    // Each read returns up to 1024 bytes of the current entry
                                    // only, and returns -1 at that entry's end rather than at the
                                    // end of the archive.
                                    while (zis.read(bytesIn).also { read = it } != -1) {
                                        bos.write(bytesIn, 0, read)
                                    }
                                }
                            } catch (e: Exception) {
                                // A partly written file is removed before the rethrow, so the
                                // outer catch reports null without leaving a truncated file
                                // behind.
                                file.delete()
                                throw e
                            }

                            // Track MP3 files
                            if (zipEntry.name.endsWith(".mp3", ignoreCase = true)) {
                                if (firstAudioPath == null) {
                                    firstAudioPath = file.absolutePath
                                }
                                if (zipEntry.name.contains(bookId)) {
                                    audioPath = file.absolutePath
                                }
                            }
                        }

                        zis.closeEntry()
                        zipEntry = zis.nextEntry
                    }

                    // Delete ZIP after extraction
                    File(zipFilePath).delete()

                    // Return matching audio or first audio found
                    val result = audioPath ?: firstAudioPath
                    // The result is null when the archive held no MP3, so onComplete gets null
                    // even though extraction finished.
                    Log.d(TAG, "ZIP extraction result for $bookId: $result")
                    onComplete(result)
                }
            }

        } catch (e: Exception) {
            // On failure the ZIP is deleted too, so the next call downloads a fresh copy.
            File(context.filesDir.absolutePath + APP_BOOKS_DIRECTORY + zipFilename).delete()
            Log.e(TAG, "ZIP extraction failed for $bookId: ${e.message}", e)
            onComplete(null)
        }
    }

    /**
     * The separator is appended so that "/x/BookZips2/f" does not pass for root "/x/BookZips". The
     * root path itself also fails, because it lacks the trailing separator.
     */
    private fun isInsideTarget(targetRoot: File, file: File): Boolean {
        val canonicalFile = file.canonicalFile
        val normalizedPath = canonicalFile.path
        return normalizedPath.startsWith(targetRoot.path + File.separator)
    }

    /**
     * For example, "abc" gives filesDir + "/BookZips/abc/assets/books/abc.mp3".
     */
    private fun getLocalAudioPath(bookId: String): String {
        return "${context.filesDir.absolutePath}$APP_BOOKS_DIRECTORY$bookId/assets/books/$bookId.mp3"
    }

    fun isAudioAvailableLocally(bookId: String): Boolean {
        return File(getLocalAudioPath(bookId)).exists()
    }

    /**
     * Gets the local audio path if it exists, without triggering download/extraction
     */
    fun getLocalAudioPathIfExists(bookId: String): String? {
        return if (isAudioAvailableLocally(bookId)) getLocalAudioPath(bookId) else null
    }
}

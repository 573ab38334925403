/*
 * Builds the Android Auto browse tree and playback queue for books read from the local Realm
 * database, and caches their cover art and audio locations. loadBooks fills the in-memory book
 * list, restores disk thumbnails and starts background cover and audio preloading.
 * getMediaBrowserItems then turns that list into browser items, page by page and optionally
 * narrowed by a child's age. Each book is keyed by "book_" plus its book id in the icon maps, the
 * audio-URL map and the preload queue. Next and previous walk the list in order or through a
 * shuffle order, and the preload methods fetch audio for the neighbours navigation would reach.
 */
package Service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.util.Log

import com.google.firebase.storage.FirebaseStorage

import io.realm.Realm
import io.realm.Sort

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

import gardevan.skc.com.backend.model.Book

class AndroidAutoBookManager(private val context: Context) {

    companion object {
        private const val TAG = "AndroidAutoBookManager"
        /**
         * Media id of the single browsable root node; getMediaBrowserItems answers it with one
         * category entry pointing at BOOKS_MEDIA_ID.
         */
        const val ROOT_MEDIA_ID = "hearable_root"
        const val BOOKS_MEDIA_ID = "hearable_books"
        /**
         * Number of books per browse page and per first-page icon preload; page 2 covers list
         * positions 100 to 149.
         */
        const val PAGE_SIZE = 50
    }

    /**
     * Replaced as a whole by loadBooks, newest first; currentBookIndex and shuffleOrder hold
     * positions into this list.
     */
    private var hearableBooks: List<BookData> = mutableListOf()
    /**
     * ConcurrentHashMap because several IO coroutines write icon URLs and bitmaps at the same
     * time.
     */
    private val bookIconUrls: MutableMap<String, String> = ConcurrentHashMap()
    private val bookIconBitmaps: MutableMap<String, Bitmap> = ConcurrentHashMap()
    /**
     * Resolved playable location (local extracted file or remote URL) per media id; an entry here
     * lets resolveAudioUrlNow answer at once and makes the preload methods skip that book.
     */
    private val bookAudioUrisInternal: MutableMap<String, String> = mutableMapOf()

    private var currentBookIndex = 0
    private val zipExtractor = ZipAudioExtractor(context)

    private val thumbnailCacheDir = File(context.filesDir, "android_auto_thumbnails")


    /**
     * Invoked on the main thread once a background pass has cached at least one new icon for a
     * visible page, so the caller can ask for the items again.
     */
    var onVisibleIconsUpdated: (() -> Unit)? = null

    var isShuffleMode: Boolean = false
    /**
     * Permutation of list positions whose first entry is the book that was current when it was
     * built; shufflePosition is the cursor into it.
     */
    private var shuffleOrder: List<Int> = listOf()
    private var shufflePosition: Int = 0

    private var isPreloadingEnabled: Boolean = true
    /**
     * Media ids whose audio download is in flight; it blocks duplicate starts, and the
     * low-priority preloads only begin while it is empty.
     */
    private val preloadingQueue: MutableSet<String> = mutableSetOf()
    private val preloadedAudio: MutableMap<String, Boolean> = mutableMapOf()

    fun getBooksCount(): Int = hearableBooks.size

    fun getAllBooks(): List<BookData> = hearableBooks.toList()

    /**
     * getOrNull guards against an index left past the end after a reload produced a shorter list.
     */
    fun getCurrentBook(): BookData? =
        if (hearableBooks.isNotEmpty()) hearableBooks.getOrNull(currentBookIndex) else null

    fun getCachedBookIcon(mediaId: String): Bitmap? = bookIconBitmaps[mediaId]

    fun getBookIconUrl(mediaId: String): String? = bookIconUrls[mediaId]

    /**
     * Read-only view of the same map, not a snapshot, so later resolutions show through.
     */
    val bookAudioUris: Map<String, String>
        get() = bookAudioUrisInternal

    /**
     * Strips the "book_" prefix and finds the book by id. On a match it moves the shuffle cursor
     * to that book's slot, so next and previous carry on from it; with no match nothing changes
     * and false is returned.
     */
    fun setCurrentBookByMediaId(mediaId: String): Boolean {
        val bookId = mediaId.removePrefix("book_")
        val index = hearableBooks.indexOfFirst { it.book_id == bookId }
        return if (index >= 0) {
            currentBookIndex = index
            if (isShuffleMode) {
                val orderIdx = shuffleOrder.indexOf(index)
                if (orderIdx >= 0) shufflePosition = orderIdx
            }
            true
        } else false
    }

    fun getBookByMediaId(mediaId: String): BookData? {
        val bookId = mediaId.removePrefix("book_")
        return hearableBooks.find { it.book_id == bookId }
    }

    /**
     * Keeps the current book at slot 0 and shuffles the rest behind it. With 5 books and current
     * index 2, the others [0,1,3,4] might become [4,0,3,1], giving [2,4,0,3,1] with the cursor at
     * 0.
     */
    fun rebuildShuffleOrder() {
        if (hearableBooks.isEmpty()) return
        val indices = hearableBooks.indices.toMutableList()
        indices.remove(currentBookIndex)
        indices.shuffle()
        indices.add(0, currentBookIndex)
        shuffleOrder = indices
        shufflePosition = 0
    }

    fun getNextBook(): BookData? {
        if (hearableBooks.isEmpty()) return null
        return if (isShuffleMode) {
            // In shuffle mode the cursor advances; at the end a fresh order is built and the
            // cursor jumps to slot 1, so the book just played (now at slot 0) is not repeated.
            shufflePosition++
            if (shufflePosition >= shuffleOrder.size) {
                rebuildShuffleOrder()
                shufflePosition = if (shuffleOrder.size > 1) 1 else 0
            }
            // An empty shuffleOrder falls back to the first book.
            currentBookIndex = shuffleOrder.getOrElse(shufflePosition) { 0 }
            hearableBooks[currentBookIndex]
        } else {
            // In-order mode wraps from the last book to the first.
            currentBookIndex = (currentBookIndex + 1) % hearableBooks.size
            hearableBooks[currentBookIndex]
        }
    }

    fun getPreviousBook(): BookData? {
        if (hearableBooks.isEmpty()) return null
        return if (isShuffleMode) {
            // Moving back from slot 0 wraps to the last slot; an empty order gives -1, coerced to
            // 0.
            shufflePosition--
            if (shufflePosition < 0) shufflePosition = (shuffleOrder.size - 1).coerceAtLeast(0)
            currentBookIndex = shuffleOrder.getOrElse(shufflePosition) { 0 }
            hearableBooks[currentBookIndex]
        } else {
            // Index 0 or below wraps to the last book.
            currentBookIndex = if (currentBookIndex <= 0) hearableBooks.size - 1 else currentBookIndex - 1
            hearableBooks[currentBookIndex]
        }
    }

    fun loadBooks(onComplete: (Boolean) -> Unit) {
        // Runs the database read on an IO thread; onComplete is always posted to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val startTime = System.currentTimeMillis()
                // This Realm instance belongs to this thread and is closed below, so each record
                // is copied into a BookData that stays usable after the close.
                val realm = Realm.getDefaultInstance()

                // Keeps only books with resource_type_id "6" and book_engine_type "1", newest
                // published first.
                val realmBooks = realm.where(Book::class.java)
                    .equalTo("resource_type_id", "6")
                    .equalTo("book_engine_type", "1")
                    .findAll()
                    .sort("date_published", Sort.DESCENDING)

                hearableBooks = realmBooks.map { book ->
                    BookData(
                        book_id = book.book_id,
                        book_title = book.book_title,
                        book_desc = book.book_desc,
                        author_name = book.author_name,
                        category_name = book.category_name,
                        age_group = book.age_group,
                        readinglevel_id = book.readinglevel_id,
                        book_thumbnail = book.book_thumbnail,
                        book_engine_type = book.book_engine_type,
                        has_activity = book.has_activity,
                        has_quiz = book.has_quiz,
                        cover_page_audio = book.cover_page_audio
                    )
                }.toMutableList()

                if (hearableBooks.isNotEmpty()) {
                    // Resets the cursor to the first (newest) book after every successful load.
                    currentBookIndex = 0
                }

                // Restore disk-cached thumbnails immediately — no network needed.
                loadCachedIconsFromDisk()

                // Start preloading audio for the first 3 books.
                for (book in hearableBooks.take(3)) {
                    // Audio keys use the same "book_" prefix as the browser items, so a preloaded
                    // URL is found when that item is played.
                    val mediaId = "book_${book.book_id}"
                    if (book.book_id != null && !bookAudioUrisInternal.containsKey(mediaId)) {
                        preloadAudioFile(mediaId, book.book_id!!, "startup")
                    }
                }

                realm.close()

                val loadTime = System.currentTimeMillis() - startTime
                Log.d(TAG, "Books loaded in ${loadTime}ms: ${hearableBooks.size} books")
                withContext(Dispatchers.Main) {
                    onComplete(true)
                }
                // Preload Covers
                try {
                    // Icon preloading runs in its own coroutine after onComplete, so the caller is
                    // not kept waiting for covers.
                    preloadAllIconsInBackground()
                } catch (e: Exception) {
                    Log.e(TAG, "Error loading books: ${e.message}", e)
                    withContext(Dispatchers.Main) {
                        onComplete(false)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading books: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    onComplete(false)
                }
            }
        }
    }

    /**
     * Preloads the cover images of the first page of books, one after another, in the background.
     *
     * prepareIconForBook caches the bitmap for each book (from disk or network).
     */
    private fun preloadAllIconsInBackground() {
        CoroutineScope(Dispatchers.IO).launch {
            val startTime = System.currentTimeMillis()
            // Only the first PAGE_SIZE books of the full, unfiltered list are preloaded; other
            // pages get icons when browsed.
            val toPreload = hearableBooks.take(PAGE_SIZE)
            for (book in toPreload) {
                prepareIconForBook(book, downloadBitmap = true)
            }
            Log.d(TAG, "Background first-page image preloading completed in ${System.currentTimeMillis() - startTime}ms")
        }
    }

    /**
     * Starts icon preparation for the requested page without waiting for it, then builds the items
     * from whatever is cached right now. Icons that arrive later are announced through
     * onVisibleIconsUpdated.
     */
    fun prepareMediaBrowserItems(
        parentId: String,
        page: Int = 0,
        childAge: String? = null,
        onComplete: (List<MediaBrowserCompat.MediaItem>) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (parentId == BOOKS_MEDIA_ID) {
                val safeBooks = getBooksForAge(childAge)
                // Page 1 with 120 age-matched books covers positions 50 to 99; a page starting
                // past the end prepares nothing.
                val start = page * PAGE_SIZE
                val end = minOf(start + PAGE_SIZE, safeBooks.size)
                if (start < safeBooks.size) {
                    prepareVisibleIconsInBackground(safeBooks.subList(start, end))
                }
            }
            withContext(Dispatchers.Main) {
                onComplete(getMediaBrowserItems(parentId, page, childAge))
            }
        }
    }

    private fun prepareVisibleIconsInBackground(books: List<BookData>) {
        CoroutineScope(Dispatchers.IO).launch {
            var shouldRefresh = false
            for (book in books) {
                val changed = prepareIconForBook(book, downloadBitmap = true)
                // Every book is still processed after the first change; the flag only records that
                // one happened.
                shouldRefresh = shouldRefresh || changed
            }
            if (shouldRefresh) {
                withContext(Dispatchers.Main) {
                    onVisibleIconsUpdated?.invoke()
                }
            }
        }
    }

    /**
     * Returns true when this call cached something new for the book, and false when it has no id,
     * is already known, or every source fails. Sources are tried in order: disk cache, Firebase
     * Storage thumbnail, then the book's own http thumbnail field.
     */
    private suspend fun prepareIconForBook(book: BookData, downloadBitmap: Boolean): Boolean {
        val bookId = book.book_id ?: return false
        val mediaId = "book_$bookId"
        // A book that already has a URL or bitmap is not fetched again, even if only the URL is
        // known.
        if (bookIconUrls.containsKey(mediaId) || bookIconBitmaps.containsKey(mediaId)) return false

        // Fast path: disk cache
        val diskFile = getCachedIconFile(mediaId)
        if (diskFile.exists()) {
            val bmp = BitmapFactory.decodeFile(diskFile.absolutePath)
            if (bmp != null) {
                bookIconBitmaps[mediaId] = bmp
                return true
            }
        }

        // Network: Firebase thumbnail URL
        try {
            val storageRef = FirebaseStorage.getInstance().getReference("BookThumbnails/$bookId.jpeg")
            val downloadUrl = storageRef.downloadUrl.await().toString()
            bookIconUrls[mediaId] = downloadUrl
            // Returns true whenever the Firebase URL is non-empty, even if the bitmap download
            // fails; the icon can then be served by URL.
            return (downloadBitmap && downloadBitmapInto(mediaId, downloadUrl)) || downloadUrl.isNotEmpty()
        } catch (e: Exception) {
            Log.w(TAG, "Firebase icon failed for $mediaId: ${e.message}")
        }

        // Fallback: book_thumbnail field
        val thumbUrl = book.book_thumbnail
        // Only values beginning with "http" are treated as downloadable URLs.
        if (!thumbUrl.isNullOrEmpty() && thumbUrl.startsWith("http")) {
            bookIconUrls[mediaId] = thumbUrl
            if (downloadBitmap) downloadBitmapInto(mediaId, thumbUrl)
            return true
        }

        return false
    }

    /**
     * Blocking network call, reached only from IO coroutines. It returns true only when a bitmap
     * was decoded, and that bitmap is also written to the disk cache.
     */
    private fun downloadBitmapInto(mediaId: String, url: String): Boolean {
        try {
            val connection = URL(url).openConnection()
            // Four-second connect and read limits keep one slow cover from holding up the
            // sequential loops that call this.
            connection.connectTimeout = 4000
            connection.readTimeout = 4000
            connection.connect()
            // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of the
            // pixels.
            val opts = BitmapFactory.Options().apply { inSampleSize = 4 }
            val bmp = connection.getInputStream().use { BitmapFactory.decodeStream(it, null, opts) }
            if (bmp != null) {
                bookIconBitmaps[mediaId] = bmp
                saveBitmapToDisk(mediaId, bmp)
                return true
            }
        } catch (e: Exception) {
            Log.w(TAG, "Bitmap download failed for $mediaId: ${e.message}")
        }
        return false
    }

    /**
     * Synchronous disk pass over every loaded book; a file that cannot be decoded is left out and
     * fetched again later by prepareIconForBook.
     */
    private fun loadCachedIconsFromDisk() {
        if (!thumbnailCacheDir.exists()) return
        for (book in hearableBooks) {
            val bookId = book.book_id ?: continue
            val mediaId = "book_$bookId"
            val file = getCachedIconFile(mediaId)
            if (file.exists()) {
                val bmp = BitmapFactory.decodeFile(file.absolutePath)
                if (bmp != null) {
                    bookIconBitmaps[mediaId] = bmp
                }
            }
        }
    }

    private fun saveBitmapToDisk(mediaId: String, bitmap: Bitmap) {
        try {
            if (!thumbnailCacheDir.exists()) {
                thumbnailCacheDir.mkdirs()
            }
            val file = getCachedIconFile(mediaId)
            // Saved as JPEG at quality 85; a failed write is only logged and the in-memory bitmap
            // stays in use.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Thumbnail disk cache failed for $mediaId: ${e.message}")
        }
    }

    private fun getCachedIconFile(mediaId: String): File {
        // Any character outside letters, digits, underscore and hyphen becomes "_", so "book_a.b"
        // maps to "book_a_b.jpg".
        val safeName = mediaId.replace(Regex("[^A-Za-z0-9_-]"), "_")
        return File(thumbnailCacheDir, "$safeName.jpg")
    }

    /**
     * Resolution order: cached map entry, already-extracted ZIP audio, the book's cover_page_audio
     * (used as is when it starts with "http", else treated as a Firebase Storage path), then
     * resolveZipOrDefaultAudio. onResolved runs at once on a cached or local hit, otherwise from a
     * Firebase or extractor callback.
     */
    fun resolveAudioUrlNow(mediaId: String, onResolved: (String?) -> Unit) {
        bookAudioUrisInternal[mediaId]?.let {
            onResolved(it)
            return
        }

        val book = getBookByMediaId(mediaId)
        val firebasePath = book?.cover_page_audio
        // The id is taken from the media id itself, so the ZIP fallbacks still work when the book
        // is not in the loaded list.
        val bookId = mediaId.removePrefix("book_")

        // Already-extracted ZIP audio is used before Firebase
        val zipFile = zipExtractor.getLocalAudioPathIfExists(bookId)
        if (zipFile != null) {
            bookAudioUrisInternal[mediaId] = zipFile
            onResolved(zipFile)
            return
        }

        if (!firebasePath.isNullOrEmpty()) {
            if (firebasePath.startsWith("http")) {
                Log.d(TAG, "Using direct audio URL for $mediaId")
                bookAudioUrisInternal[mediaId] = firebasePath
                onResolved(firebasePath)
            } else {
                Log.d(TAG, "Resolving Firebase audio path for $mediaId: $firebasePath")
                FirebaseStorage.getInstance().getReference(firebasePath).downloadUrl
                    .addOnSuccessListener { uri ->
                        val url = uri.toString()
                        bookAudioUrisInternal[mediaId] = url
                        onResolved(url)
                    }
                    .addOnFailureListener { e ->
                        Log.w(TAG, "Firebase audio path failed for $mediaId: ${e.message}")
                        resolveZipOrDefaultAudio(mediaId, bookId, onResolved)
                    }
            }
        } else {
            resolveZipOrDefaultAudio(mediaId, bookId, onResolved)
        }
    }

    /**
     * Tries a ZIP download and extraction first, then the fixed default MP3 path in Firebase
     * Storage. onResolved gets null only when both fail. Successful results are stored so later
     * calls resolve at once.
     */
    private fun resolveZipOrDefaultAudio(mediaId: String, bookId: String, onResolved: (String?) -> Unit) {
        zipExtractor.downloadAndExtractAudio(bookId) { zipResult ->
            if (zipResult != null) {
                bookAudioUrisInternal[mediaId] = zipResult
                onResolved(zipResult)
            } else {
                Log.w(TAG, "ZIP audio failed for $mediaId; trying default MP3 path")
                val defaultPath = "BookZipNative/$bookId/assets/books/$bookId.mp3"
                FirebaseStorage.getInstance().getReference(defaultPath).downloadUrl
                    .addOnSuccessListener { uri ->
                        val url = uri.toString()
                        bookAudioUrisInternal[mediaId] = url
                        onResolved(url)
                    }
                    .addOnFailureListener { e ->
                        Log.e(TAG, "Default MP3 failed for $mediaId: ${e.message}")
                        onResolved(null)
                    }
            }
        }
    }

    /**
     * Preloads audio around the current book in three tiers: next, previous, then the one after
     * next. In shuffle mode, neighbours come from shuffleOrder around the shuffle cursor, falling
     * back to in-order positions when that order is empty.
     */
    fun preloadAdjacentAudio(currentMediaId: String) {
        if (!isPreloadingEnabled) return
        val currentBook = getBookByMediaId(currentMediaId) ?: return
        // The modulo arithmetic below is safe because finding currentBook means the list is not
        // empty.
        val currentIdx = hearableBooks.indexOfFirst { it.book_id == currentBook.book_id }

        // Tier 1 (HIGH): next book
        val nextIdx = if (isShuffleMode) {
            val r = shufflePosition + 1
            val nr = if (r < shuffleOrder.size) r else 0
            // With 5 slots and the cursor at 4, the next slot wraps to 0.
            if (nr >= 0 && nr < shuffleOrder.size) shuffleOrder[nr] else (currentIdx + 1) % hearableBooks.size
        } else (currentIdx + 1) % hearableBooks.size

        hearableBooks.getOrNull(nextIdx)?.let { nb ->
            val mid = "book_${nb.book_id}"
            if (bookAudioUrisInternal[mid] == null && !preloadingQueue.contains(mid)) {
                // A null book id returns from this whole method, so the later tiers are skipped.
                preloadAudioFile(mid, nb.book_id ?: return, "high")
            }
        }

        // Tier 2 (MEDIUM): previous book
        val prevIdx = if (isShuffleMode) {
            val r = shufflePosition - 1
            val nr = if (r < 0) shuffleOrder.size - 1 else r
            // With the cursor at 0 the previous slot wraps to the last one.
            if (nr >= 0 && nr < shuffleOrder.size) shuffleOrder[nr] else if (currentIdx > 0) currentIdx - 1 else hearableBooks.size - 1
        } else (if (currentIdx > 0) currentIdx - 1 else hearableBooks.size - 1)

        hearableBooks.getOrNull(prevIdx)?.let { pb ->
            val mid = "book_${pb.book_id}"
            if (bookAudioUrisInternal[mid] == null && !preloadingQueue.contains(mid)) {
                preloadAudioFile(mid, pb.book_id ?: return, "medium")
            }
        }

        // Tier 3 (LOW): book after next
        val afterIdx = if (isShuffleMode) {
            val r = shufflePosition + 2
            // coerceAtLeast(1) avoids a division by zero when shuffleOrder is empty; with 5 slots
            // and the cursor at 4, slot 6 wraps to 1.
            val nr = if (r >= shuffleOrder.size) r % shuffleOrder.size.coerceAtLeast(1) else r
            if (nr >= 0 && nr < shuffleOrder.size) shuffleOrder[nr] else (currentIdx + 2) % hearableBooks.size
        } else (currentIdx + 2) % hearableBooks.size

        hearableBooks.getOrNull(afterIdx)?.let { ab ->
            val mid = "book_${ab.book_id}"
            // Tier 3 starts only when no download is in flight, so any earlier tier that began a
            // download suppresses it.
            if (bookAudioUrisInternal[mid] == null && !preloadingQueue.contains(mid) && preloadingQueue.size < 1) {
                preloadAudioFile(mid, ab.book_id ?: return, "low")
            }
        }
    }

    /**
     * priority is used only in the failure log. The queue entry is removed on both success and
     * failure, so a failed book can be tried again later.
     */
    private fun preloadAudioFile(mediaId: String, bookId: String, priority: String = "medium") {
        if (preloadingQueue.contains(mediaId) || bookAudioUrisInternal.containsKey(mediaId)) return
        preloadingQueue.add(mediaId)

        // Fast path: already extracted in ZIP cache
        val localFile = zipExtractor.getLocalAudioPathIfExists(bookId)
        // A local hit completes synchronously and leaves the queue empty, so callers gated on an
        // empty queue can go on to start another book.
        if (localFile != null) {
            bookAudioUrisInternal[mediaId] = localFile
            preloadingQueue.remove(mediaId)
            preloadedAudio[mediaId] = true
            return
        }

        zipExtractor.downloadAndExtractAudio(bookId) { result ->
            preloadingQueue.remove(mediaId)
            if (result != null) {
                bookAudioUrisInternal[mediaId] = result
                preloadedAudio[mediaId] = true
            } else {
                Log.w(TAG, "Preload failed [$priority]: $mediaId")
            }
        }
    }

    /**
     * Looks up to three books ahead. Each one starts only while the queue is empty, so at most one
     * new download begins per call, though several local hits can be recorded.
     */
    fun preloadAtMidpoint(currentMediaId: String) {
        if (!isPreloadingEnabled) return
        val currentBook = getBookByMediaId(currentMediaId) ?: return
        val currentIdx = hearableBooks.indexOfFirst { it.book_id == currentBook.book_id }

        for (offset in 1..3) {
            val idx = if (isShuffleMode) {
                val r = shufflePosition + offset
                val nr = if (r >= shuffleOrder.size) r % shuffleOrder.size.coerceAtLeast(1) else r
                if (nr >= 0 && nr < shuffleOrder.size) shuffleOrder[nr] else (currentIdx + offset) % hearableBooks.size
            } else (currentIdx + offset) % hearableBooks.size

            hearableBooks.getOrNull(idx)?.let { book ->
                val mid = "book_${book.book_id}"
                if (bookAudioUrisInternal[mid] == null && !preloadingQueue.contains(mid) && preloadingQueue.size < 1) {
                    preloadAudioFile(mid, book.book_id ?: return, "background")
                }
            }
        }
    }

    /**
     * Diagnostic snapshot; the lists are copies, so later preloading does not change them.
     */
    fun getPreloadingStatus(): Map<String, Any> =
        mapOf(
            "queue_size" to preloadingQueue.size,
            "preloaded_count" to preloadedAudio.size,
            "total_books" to hearableBooks.size,
            "cached_urls" to bookAudioUrisInternal.size,
            "preloading_queue" to preloadingQueue.toList(),
            "preloaded_audio" to preloadedAudio.keys.toList()
        )

    /**
     * Synchronous and cache-only: it never fetches. Roots other than the two known ids get an
     * empty list.
     */
    fun getMediaBrowserItems(parentId: String, page: Int = 0, childAge: String? = null): List<MediaBrowserCompat.MediaItem> {
        val safeBooks = getBooksForAge(childAge)
        return when (parentId) {
            ROOT_MEDIA_ID -> {
                val categoryDescription = MediaDescriptionCompat.Builder()
                    .setMediaId(BOOKS_MEDIA_ID)
                    .setTitle("Hearable Books")
                    .setSubtitle("${safeBooks.size} audiobooks")
                    .build()
                listOf(MediaBrowserCompat.MediaItem(categoryDescription, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE))
            }

            BOOKS_MEDIA_ID -> {
                val start = page * PAGE_SIZE
                // A page starting past the end returns an empty list.
                if (start >= safeBooks.size) return emptyList()
                val end = minOf(start + PAGE_SIZE, safeBooks.size)
                val pageBooks = safeBooks.subList(start, end)

                pageBooks.map { book ->
                    val mediaId = "book_${book.book_id}"
                    val descBuilder = MediaDescriptionCompat.Builder()
                        .setMediaId(mediaId)
                        .setTitle(book.book_title ?: "Unknown Title")
                        .setSubtitle(book.author_name ?: "Unknown Author")
                        .setDescription(
                            listOfNotNull(
                                book.category_name,
                                book.age_group?.let { "Ages $it" }
                            ).joinToString(" • ")
                        )

                    // Icon choice: cached bitmap first, then an http URL (Firebase or the book's
                    // thumbnail field) handed to the host as a URI, else the bundled placeholder
                    // drawable decoded for each item.
                    val cachedIcon = bookIconBitmaps[mediaId]
                    if (cachedIcon != null) {
                        descBuilder.setIconBitmap(cachedIcon)
                    } else {
                        val iconUrl = bookIconUrls[mediaId] ?: book.book_thumbnail
                        if (!iconUrl.isNullOrEmpty() && iconUrl.startsWith("http")) {
                            descBuilder.setIconUri(Uri.parse(iconUrl))
                        } else {
                            val placeholder = BitmapFactory.decodeResource(
                                context.resources,
                                com.meltalio.hearablecore.R.drawable.place_holder
                            )
                            descBuilder.setIconBitmap(placeholder)
                        }
                    }

                    MediaBrowserCompat.MediaItem(descBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                }
            }

            else -> emptyList()
        }
    }

    /**
     * Returns the full list, not a copy, when no age is given or it holds no digits. Otherwise it
     * keeps books whose "|"-separated age ranges contain the child's age; books without an age
     * group are left out.
     */
    fun getBooksForAge(childAge: String?): List<BookData> {
        if (childAge.isNullOrEmpty()) return hearableBooks

        val numbers = """\d+""".toRegex().findAll(childAge).map { it.value.toInt() }.toList()
        if (numbers.isEmpty()) return hearableBooks

        // "4-6" becomes 5 (integer average of the first two numbers), and "7" stays 7.
        val childExactAge = if (numbers.size >= 2) (numbers[0] + numbers[1]) / 2 else numbers[0]
        val filteredBooks = mutableListOf<BookData>()

        for (book in hearableBooks) {
            val ageGroupStr = book.age_group ?: continue
            val bookRanges = ageGroupStr.split("|")
            if (bookRanges.isEmpty()) continue

            for (range in bookRanges) {
                val cleanedRange = range.trim()
                val rangeNumbers = """\d+""".toRegex().findAll(cleanedRange).map { it.value.toInt() }.toList()
                // Ranges with fewer than two numbers are ignored. For "3-5|6-8" and age 5, the
                // range "3-5" matches and the book is added once.
                if (rangeNumbers.size >= 2) {
                    val start = rangeNumbers[0]
                    val end = rangeNumbers[1]
                    if (childExactAge in start..end) {
                        filteredBooks.add(book)
                        break
                    }
                }
            }
        }

        return filteredBooks
    }
}

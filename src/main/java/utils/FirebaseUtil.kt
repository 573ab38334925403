/*
 * Suspends until Firebase Storage resolves a reference's download URL and returns it as a string;
 * any failure returns null.
 */
package utils

import android.net.Uri
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

suspend fun getImageUrl(storageReference: StorageReference): String? {
    return try {
        val downloadUrl: Uri = storageReference.downloadUrl.await()
        downloadUrl.toString()
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed as null.
        throw e
    } catch (e: Exception) {
        null
    }
}

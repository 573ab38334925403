/*
 * Pairs an order string with a content string; serializable and parcelable.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Image(
    val order: String,
    val content: String
) : Parcelable

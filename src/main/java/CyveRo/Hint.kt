/*
 * Pairs a totalImages string with a list of Text entries; serializable and parcelable.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Hint(
    val totalImages: String,
    val text: List<Text>
) : Parcelable

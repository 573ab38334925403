/*
 * One answer with an id and text; audio_file and image default to null, and the mutable selected
 * flag defaults to false.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Option(
    val id: String,
    val text: List<Text>,
    val audio_file: String? = null,
    val image: List<Image>? = null,
    var selected: Boolean = false
) : Parcelable

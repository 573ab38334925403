/*
 * Serializable, parcelable model pairing a type string with its list of Option entries.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
//Multiple Choices
data class Choices(
    val type: String,
    val option: List<Option>
) : Parcelable

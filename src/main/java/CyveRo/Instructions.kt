/*
 * Wraps a list of Text entries; serializable and parcelable like its siblings.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Instructions(val text: List<Text>) : Parcelable

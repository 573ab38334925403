/*
 * Holds a list of Image entries; serializable and parcelable, the same shape as Front.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Page(val image: List<Image>) : Parcelable
